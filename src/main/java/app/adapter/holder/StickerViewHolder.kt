/*
 * Wraps a StickerItem binding as a RecyclerView view holder over its root view, with view type 0.
 */
package app.adapter.holder

import androidx.recyclerview.widget.RecyclerView
import ui.binding2.StickerItem

class StickerViewHolder(val item: StickerItem) : RecyclerView.ViewHolder(item.root) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
