/*
 * Wraps a CardImageBinding row and keeps an optional DetailItemHandler callback, adding no binding
 * logic itself.
 */
package app.selledor.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.selledor.DetailItemHandler
import ui.binding2.CardImageBinding

class SectionItemHolder(val binding: CardImageBinding, val callback: DetailItemHandler?) :
        RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
