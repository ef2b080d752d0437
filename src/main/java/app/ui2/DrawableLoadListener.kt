/*
 * Glide listener that places a loaded drawable into an ItemViewHolder's ivButton and makes the
 * button visible.
 */
package app.ui2

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.util.ViewHelpers

class DrawableLoadListener(val holder: ItemViewHolder) : RequestListener<Drawable> {

    override fun onResourceReady(
        resource: Drawable?,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        val loadedDrawable = resource
        // The loaded drawable, possibly null, is set directly on the holder's button image.
        holder.binding.ivButton.setImageDrawable(loadedDrawable)
        ViewHelpers.show(holder.binding.ivButton)
        // Returning true marks the event handled, so Glide does not also give the resource to the
        // request's target.
        return true
    }

    override fun onLoadFailed(
        error: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // On failure nothing is changed and, by returning true, the target's own failure handling
        // is skipped, so ivButton keeps what it showed before.
        return true
    }
}
