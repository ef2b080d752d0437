package app.selledor.viewholder

import app.util2.DispatchLambda
import ui.base.BaseViewHolder
import ui.binding2.RatioIconBinding

class ListItemHolder(val binding: RatioIconBinding, val callback: DispatchLambda) :
        BaseViewHolder(binding.root) {
    companion object {
        /**
         * This is 0, the same value the sibling holders use.
         */
        const val VIEW_TYPE = 0
    }
}
