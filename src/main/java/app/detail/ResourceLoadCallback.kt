/*
 * Glide target that passes a loaded bitmap and the request flag to the dialog's applyWallpaper on
 * a single-use background thread.
 */
package app.detail

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bralerix.ui.detail.WallpaperSetAsFragment
import java.util.concurrent.Executors

class ResourceLoadCallback(private val dialog : WallpaperSetAsFragment, private val requestFlag: Int?): CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Skipped once the fragment is no longer added.
        if (!dialog.isAdded) return
        // Apply the loaded bitmap off the main thread
        val executor = Executors.newSingleThreadExecutor()
        executor.submit(Runnable { dialog.applyWallpaper(resource, requestFlag) })
        // The queued task still runs; the thread then ends.
        executor.shutdown()
    }

    override fun onLoadCleared(placeholder: Drawable?) {

    }
}
