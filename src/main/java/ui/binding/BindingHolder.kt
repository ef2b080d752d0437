/*
 * Holds an ImageLoadingBinding for a RecyclerView row and gives its root view to ViewHolder.
 */
package ui.binding

import androidx.recyclerview.widget.RecyclerView
import ui.binding2.ImageLoadingBinding

class BindingHolder(val binding: ImageLoadingBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val TYPE_ITEM: Int = 0
    }
}
