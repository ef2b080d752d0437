/*
 * Puts a drawable loaded by Glide into one of two view holder types and makes that image view
 * visible. For kind 0 it casts the holder to ImageViewHolder and uses ivContent. For any other
 * kind it casts to ItemViewHolder and uses ivFontThumb. The kind must therefore match the holder's
 * real class, or the cast throws.
 */
package imageholder

import android.graphics.drawable.Drawable

import androidx.recyclerview.widget.RecyclerView

import app.ui2.ItemViewHolder

import com.bumptech.glide.load.DataSource

import com.bumptech.glide.load.engine.GlideException

import com.bumptech.glide.request.RequestListener

import com.bumptech.glide.request.target.Target

import app.util.ViewHelpers


class DrawableRequestListener(
    private val holder: RecyclerView.ViewHolder,
    private val kind: Int
) : RequestListener<Drawable> {
    override fun onResourceReady(
        drawable: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        when (kind) {
            0 -> {
                // A null drawable clears the image.
                val holder = holder as ImageViewHolder
                holder.binding.ivContent.setImageDrawable(drawable)
                ViewHelpers.show(holder.binding.ivContent)
            }
            else -> {
                val holder = holder as ItemViewHolder
                holder.binding.ivFontThumb.setImageDrawable(drawable)
                ViewHelpers.show(holder.binding.ivFontThumb)
            }

        }
        // Returning true tells Glide the resource was handled here, so Glide does not set it on
        // the target itself.
        return true
    }

    /**
     * Returning false leaves the failure to Glide's own handling.
     */
    override fun onLoadFailed(
        error: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean = false
}
