/*
 * Banner-style adapter for the wallpaper detail page that fills BaseBannerAdapter's create and
 * bind hooks. Creation binds the card, the unlock label, the preview image and a nested progress
 * layout by hand, throwing with the resource name of the first missing view. Binding loads the
 * preview with a placeholder and picks one of three overlay states from the lock and loading
 * flags. Taps go through a debounced listener to clickHandler.
 */
package app.selledor.adapter

import android.support.v4.media.a_2
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.common.widgets.RatioImageView
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.selledor.data.SelleDorChildItem
import com.bralerix.data.model.wallpaper.isLocked
import com.bralerix.ui.weiget.CenterTextLayout
import app.selledor.DetailItemHandler
import app.selledor.viewholder.SectionItemHolder
import app.ui.util.setDebouncedClickListener
import ui.adapter.BaseBannerAdapter
import ui.binding2.CardImageBinding
import ui.binding2.ImageTextBinding

class SelleDorDetailAdapter : BaseBannerAdapter<SelleDorChildItem, SectionItemHolder>() {
    /**
     * Passed to each holder when it is created, and also read by the card click listener set in
     * bindItem.
     */
    var clickHandler: DetailItemHandler? = null

    /** Whether any wallpaper is picked; the activity sets it from the selected count. */
    var isSelectMode = false

    /**
     * Builds a holder from item_auto_wallpaper_detail; the holder gets the value clickHandler has
     * at this moment.
     */
    override fun createViewHolder(parent: ViewGroup): SectionItemHolder {
        val handler = clickHandler
        val view = a_2.j(parent, R.layout.item_auto_wallpaper_detail, parent, false)
        // Bind the item views by hand; the first missing one is reported by its resource name
        var missingId = R.id.cardRoot
        val cardRoot = ViewBindings.findChildViewById<CardView>(view, R.id.cardRoot)
        if (cardRoot != null) {
            missingId = R.id.clUnlock
            val unlockLayout = ViewBindings.findChildViewById<CenterTextLayout>(view, R.id.clUnlock)
            if (unlockLayout != null) {
                missingId = R.id.previewIV
                val previewImage = ViewBindings.findChildViewById<RatioImageView>(view, R.id.previewIV)
                if (previewImage != null) {
                    missingId = R.id.progressLoading
                    val progressView = ViewBindings.findChildViewById<View>(view, R.id.progressLoading)
                    if (progressView != null) {
                        // progressDownload and progressIcon are only checked to exist; only
                        // progressText is kept in ImageTextBinding.
                        var progressMissingId = R.id.progressDownload
                        if (ViewBindings.findChildViewById<ProgressBar>(progressView, R.id.progressDownload) != null) {
                            progressMissingId = R.id.progressIcon
                            if (ViewBindings.findChildViewById<ProgressBar>(progressView, R.id.progressIcon) != null) {
                                progressMissingId = R.id.progressText
                                val progressText = ViewBindings.findChildViewById<AppCompatTextView>(
                                    progressView,
                                    R.id.progressText
                                )
                                if (progressText != null) {
                                    // The progress root must be a ConstraintLayout and the item
                                    // root a FrameLayout, or these casts throw.
                                    val progressBinding = ImageTextBinding(progressView as ConstraintLayout, progressText)
                                    val binding = CardImageBinding(
                                        view as FrameLayout,
                                        cardRoot,
                                        unlockLayout,
                                        previewImage,
                                        progressBinding
                                    )
                                    return SectionItemHolder(binding, handler)
                                }
                            }
                        }
                        // The name is read from the progress layout, because the missing child was
                        // looked up there.
                        val resourceName = progressView.resources.getResourceName(progressMissingId)
                        throw NullPointerException("Missing required view with ID: " + resourceName)
                    }
                }
            }
        }
        // Reports the first missing outer view, for example previewIV when cardRoot and clUnlock
        // were found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Each branch sets both overlay views, so a recycled holder never keeps the overlay of its
     * previous item.
     */
    override fun bindItem(holder: SectionItemHolder, data: SelleDorChildItem) {
        val item = data
        val ctx = holder.itemView.context

        // The placeholder shows while the image loads.
        Glide.with(ctx)
            .load(item.url)
            .placeholder(R.drawable.bg_auto_wall_placehoder)
            .into(holder.binding.ratioImage)

        val isLocked = item.isLocked()
        val unlockLayout = holder.binding.centerText
        val loadingGroup = holder.binding.innerBinding.root

        // Three states: locked and loading shows the spinner with the loading text, locked and
        // idle shows the unlock label, and unlocked shows neither.
        if (isLocked) {
            if (item.isLoading) {
                unlockLayout.setVisibility(View.GONE)
                loadingGroup.setVisibility(View.VISIBLE)
                val loadingText = ctx.getString(R.string.loading)
                holder.binding.innerBinding.progressText.setText(loadingText)
            } else {
                loadingGroup.setVisibility(View.GONE)
                unlockLayout.setVisibility(View.VISIBLE)
            }
        } else {
            loadingGroup.setVisibility(View.GONE)
            unlockLayout.setVisibility(View.GONE)
        }

        // clickHandler is read at click time, not bind time, so it reflects later handler changes.
        holder.binding.cardView.setDebouncedClickListener {
            // If the handler is null at click time, the tap does nothing.
            clickHandler?.invoke(item)
        }
    }
}
