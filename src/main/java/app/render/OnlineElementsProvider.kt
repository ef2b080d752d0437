/*
 * Downloads images with Glide for a coroutine scope that runs on the main dispatcher under a
 * supervisor job. decodeImage switches to the IO dispatcher, records each request in jobs under
 * lock and blocks on its result, optionally rescaling it to the screen density. Any exception
 * escaping the scope goes to the custom handler. The handler shuts down the view reached through
 * viewRef and cancels that view loader's job and pending requests.
 */
package app.render

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.Log
import app.ui.util.GlobalFlags
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.target.FixedSizeDrawable
import com.tallatro.jbox2d.BoxRendererView
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

internal class OnlineElementsProvider(val viewScale: Float = 1f,) : ProviderBase(
) {

    init {
        val message = "viewScale = $viewScale"
        if (GlobalFlags.enabled) Log.i("LogUtil", message)
    }
    /**
     * Pending Glide requests, guarded by lock because decodeImage adds to the list from IO threads
     * while the error handler may clear it.
     */
    val jobs = mutableListOf<FutureTarget<Drawable>>()
    val supervisorJob = SupervisorJob()
    val scope =
        CoroutineScope(Dispatchers.Main + supervisorJob + object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, throwable: Throwable) {
                // Teardown order: report the error, destroy and drop the renderer, stop the view,
                // then cancel the loader's work and detach it.
                val ref = viewRef
                if (ref != null) {
                    val view = ref.target as BoxRendererView
                    view.onLoadError?.invoke()
                    view.renderer?.destroy()
                    view.renderer = null
                    view.running = false
                    view.boxElements = null
                    val loader = view.loader
                    loader?.let {
                        if (it.supervisorJob.isActive) it.supervisorJob.cancel()
                        // Holding the same lock as decodeImage keeps requests from being added
                        // halfway through this loop. Only futures still running are cancelled, and
                        // the list is then emptied.
                        synchronized(it.lock) {
                            try {
                                (0 until it.jobs.size).forEach { i ->
                                    val job = it.jobs.getOrNull(i)
                                    if (job != null && !job.isCancelled && !job.isDone)
                                        job.cancel(true)
                                }
                                it.jobs.clear()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    view.loader = null
                }
            }
        })
    val lock = Any()

    suspend fun decodeImage(
        context: Context, url: String, width: Int, height: Int, scaleToDensity: Boolean
    ): Drawable = withContext(Dispatchers.IO) {
        // skipMemoryCache(true) bypasses Glide's memory cache for this request.
        Glide.with(context).load(url).skipMemoryCache(true).submit(width, height)
            .let {
                synchronized(lock) {
                    jobs.add(it)
                }
                // get() blocks the IO thread until the image loads and throws on failure; that
                // exception reaches the scope's handler.
                val v = it.get()
                if (scaleToDensity) {
                    val systemScale = Resources.getSystem().displayMetrics.density
                    // Example: density 3.0 with viewScale 1 gives 1.5, so a 200x100 image is
                    // wrapped as 300x150; density 2.0 gives 1 and returns the image unchanged.
                    val scale = systemScale / 2f * viewScale
                    if (scale == 1f) return@let v
                    val w = (v.intrinsicWidth * scale).toInt()
                    val h = (v.intrinsicHeight * scale).toInt()
                    FixedSizeDrawable(v, w, h)
                } else v
            }

    }
}
