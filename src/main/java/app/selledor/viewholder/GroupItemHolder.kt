/*
 * Wraps an UnfoldBinding row view and keeps an optional WrapperHolder callback for whoever binds
 * it, with no binding logic of its own.
 */
package app.selledor.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.ui.WrapperHolder
import ui.binding2.UnfoldBinding

class GroupItemHolder(val binding: UnfoldBinding, val callback: WrapperHolder?) :
        RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
