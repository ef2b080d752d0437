/*
 * Shows sticker preview images in a banner-style list. createViewHolder builds a binding by hand
 * from the item layout. bindItem loads each element's url into it with Glide, shows a placeholder
 * meanwhile, and routes taps on the row to a shared click listener.
 */
package sticker.preview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.ResStickerElement
import ui.adapter.BaseBannerAdapter
import ui.binding2.ItemStickerPreviewBinding

class StickerPreviewAdapter :
    BaseBannerAdapter<ResStickerElement, RecyclerView.ViewHolder>() {

    /**
     * Builds the binding by hand. A missing ivPreview throws with the resource name, and the cast
     * only holds if the layout root is a FrameLayout.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_sticker_preview_res, parent, false)
        val ivPreview = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivPreview)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.ivPreview)
            )
        val binding = ItemStickerPreviewBinding(view as FrameLayout, ivPreview)
        return StickerPreviewViewHolder(binding)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, data: ResStickerElement) {
        if (holder is StickerPreviewViewHolder) {
            // The listener is read once per bind, so rows bound before clickListener is set keep a
            // null listener until they are bound again.
            val itemCLick = clickListener
            with(holder.binding) {
                Glide.with(ivPreview)
                    .load(data.url)
                    .placeholder(R.drawable.bg_sticker_pre_placeholder)
                    .into(ivPreview)
                root.setOnClickListener {
                    itemCLick?.onItemClick()
                }
            }
        }
    }

    var clickListener: StickerPreviewFragment.ItemClickFunction? = null

    class StickerPreviewViewHolder(val binding: ItemStickerPreviewBinding) :
        RecyclerView.ViewHolder(binding.root)
}
