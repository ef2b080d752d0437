/*
 * Wraps an ItemDiyFontViewHolderBinding as a RecyclerView row. Its VIEW_TYPE 0 is the kind that
 * DrawableRequestListener casts to this class.
 */
package imageholder

import androidx.recyclerview.widget.RecyclerView

import ui.binding2.ItemDiyFontViewHolderBinding

class ImageViewHolder(val binding: ItemDiyFontViewHolderBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
