/*
 * RecyclerView holder that keeps a board item's binding and the optional callback that its click
 * forwards to.
 */
package ui.listeners

import androidx.recyclerview.widget.RecyclerView
import app.ads4.SwitchFunction
import ui.binding2.ItemBoardBinding

class BindingViewHolder(
    val binding: ItemBoardBinding,
    val clickListener: SwitchFunction?
) : RecyclerView.ViewHolder(binding.root)
