/*
 * Inflates a more-wallpaper card by hand and fills it with a thumbnail plus a badge for the
 * wallpaper's type. Internal wallpapers instead show the app's bundled wallpaper resource with no
 * badge. Both adapters in this document create it through the factory.
 */
package wallpaper.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.util.AppUtils
import com.bumptech.glide.Glide
import com.common.widgets.RatioImageView
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.wallpaper.Wallpaper
import ui.binding2.CardRatioBinding

class WallpaperViewHolder(
    val binding: CardRatioBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val VIEW_TYPE = 0
    }

    object WallpaperViewHolderFactory {
        fun create(parent: ViewGroup): WallpaperViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.more_wallpaper_item, parent, false)
            // missingId follows the lookup in progress, so a card lacking previewIV reports
            // previewIV, not ivMark.
            var missingId = R.id.ivMark
            val markView = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivMark)
            if (markView != null) {
                missingId = R.id.previewIV
                val previewView = ViewBindings.findChildViewById<RatioImageView>(view, R.id.previewIV)
                if (previewView != null) {
                    return WallpaperViewHolder(
                        CardRatioBinding(view as CardView, markView, previewView)
                    )
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    fun bind(wallpaper: Wallpaper) {
        // Internal wallpapers return early, skipping the network thumbnail and the type badge.
        if (wallpaper.isInternalWallpaper) {
            Glide.with(binding.ratioImage).load(
                AppUtils.getWallpaperResId(binding.ratioImage.resources)
            ).into(binding.ratioImage)
            // Cleared because holders are reused; otherwise a badge from an earlier wallpaper
            // would stay visible.
            binding.imageView.setImageDrawable(null)
            return
        }

        Glide.with(itemView.context)
            .load(wallpaper.thumbUrl)
            .placeholder(R.color.wallpaper_feed_placeholder)
            .into(binding.ratioImage)

        // Type 1 shows the live badge, 2 the 4D badge and 3 the gravity badge; any other type
        // shows none.
        when (wallpaper.type) {
            1 -> {
                binding.imageView.setImageResource(R.drawable.ic_wallpaper_type_live)
            }
            3 -> {
                binding.imageView.setImageResource(R.drawable.ic_wallpaper_type_gravity)
            }
            2 -> {
                binding.imageView.setImageResource(R.drawable.ic_wallpaper_type_4d)
            }
            else -> {
                // Clearing here matters for recycled holders just as in the internal branch.
                binding.imageView.setImageDrawable(null)
            }
        }
    }
}
