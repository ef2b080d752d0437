package app.selledor.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.ui.WrapperHolder
import ui.binding2.PresetBinding

class PresetItemHolder(val binding: PresetBinding, val callback: WrapperHolder?) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * Every holder in this package uses 0, so this value alone cannot tell them apart.
         */
        const val VIEW_TYPE = 0
    }
}
