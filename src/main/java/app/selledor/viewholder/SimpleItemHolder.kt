/*
 * Wraps a RatioImageBinding row with view type 0, carrying no callback or binding logic.
 */
package app.selledor.viewholder

import androidx.recyclerview.widget.RecyclerView
import ui.binding2.RatioImageBinding

class SimpleItemHolder(val binding: RatioImageBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
