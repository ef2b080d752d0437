/*
 * Holds the binding for one item view and uses its root as the view. TYPE_ITEM gives the item view
 * type as 0.
 */
package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import databinding.ItemDiySoundViewHolderBinding

class BindingViewHolder(public val binding: ItemDiySoundViewHolderBinding) : RecyclerView.ViewHolder(binding.root) {
  public companion object {
    public final const val TYPE_ITEM: Int = 0
  }
}
