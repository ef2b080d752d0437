/*
 * Wraps a LottieBinding as a RecyclerView holder whose item view is the binding root, with
 * view-type id 0.
 */
package app.sticker2

import androidx.recyclerview.widget.RecyclerView
import ui.binding2.LottieBinding

class BindingViewHolder(val binding: LottieBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        @JvmField
        val TYPE = 0
    }
}
