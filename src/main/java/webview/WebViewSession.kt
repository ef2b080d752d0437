/*
 * WebViewSession keeps five untyped fields, and their meaning depends on which of four
 * constructors built it. One form holds an owner, a WebView and empty message and handler
 * collections. Another is a placeholder of NullSink values. A third is an image-load form holding
 * callbacks, a context and an exception handler. The fourth is a wallpaper form holding a context,
 * a listener and a SupervisorJob. evaluate and execute pass the session itself as the loader to
 * image-decoding code on Dispatchers.Default.
 */
package webview

import android.content.Context
import android.webkit.WebView
import app.ads4.WallpaperSetResultListener
import app.image.load.DecodeImageLambda
import app.image.load.ImageLoadExceptionHandler
import app.util2.NullSink
import com.kk.parallax3d.model.BitmapElement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import content.ContentType
import handler.Handler
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap
import kotlin.reflect.KClass
import loader.DecodeImageAction
import loader.LoaderExceptionHandler
import owner.SessionOwner

class WebViewSession {

    val primary: Any
    val webView: Any?
    val messages: Any
    val handlers: Any
    val type: Serializable

    constructor(owner: SessionOwner, webView: WebView) {
        messages = ArrayList<Any>()
        handlers = HashMap<Any, Any>()
        primary = owner
        this.webView = webView
        type = ContentType.HTML
    }

    constructor() {
        primary = NullSink.instance
        webView = NullSink.instance
        messages = NullSink.instance
        handlers = NullSink.instance
        type = NullSink.instance
    }

    /**
     * This expects a session from the no-argument constructor, since primary is cast to NullSink.
     * The result is always null.
     */
    fun findHandler(
        kClass: KClass<*>,
        arguments: List<*>,
    ): Handler? {
        primary as NullSink
        return null
    }

    /** The parallax form: loaded bitmaps go to onLoaded, a failed load calls onError. */
    constructor(
        context: Context,
        onLoaded: (List<BitmapElement>) -> Unit,
        onError: (() -> Unit)?
    ) {
        primary = onLoaded
        webView = onError
        messages = ImageLoadExceptionHandler(this)
        handlers = context
        type = ArrayList<Any>()
    }

    constructor(context: Context, resultListener: WallpaperSetResultListener) {
        primary = context
        webView = resultListener
        // Under a SupervisorJob, the failure of one child job does not cancel its siblings.
        messages = SupervisorJob()
        handlers = LoaderExceptionHandler(this)
        type = ArrayList<Any>()
    }

    /**
     * Loads the image at script (a url) through DecodeImageAction on Dispatchers.Default; null
     * when it cannot be had.
     */
    suspend fun evaluate(
        script: String,
    ): Any? =
        withContext(Dispatchers.Default) {
            // The action is invoked at once, and its result is returned.
            DecodeImageAction(loader = this@WebViewSession, url = script)()
        }

    suspend fun execute(
        script: String,
    ): Any =
        withContext(Dispatchers.Default) {
            // Unlike evaluate, this only builds the lambda and returns it without calling it.
            DecodeImageLambda(loader = this@WebViewSession, url = script)
        }
}
