/*
 * Holds a card's binding and uses its root layout as the item view.
 */
package app.sticker3

import androidx.recyclerview.widget.RecyclerView
import ui.binding2.RatioGridBinding

class StickerViewHolder(
    val binding: RatioGridBinding,
) : RecyclerView.ViewHolder(binding.rootLayout)
