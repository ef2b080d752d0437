/*
 * Coroutine exception handler that ignores the exception's details and, on any failure, runs the
 * session's webView as a nullable no-argument callback when set.
 */
package app.image.load

import kotlinx.coroutines.CoroutineExceptionHandler
import webview.WebViewSession
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ImageLoadExceptionHandler(
    val loader: WebViewSession
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        (loader.webView as (() -> Unit)?)?.invoke()
    }
}
