/*
 * Holds the sticker grid binding, whose root layout becomes the holder's item view.
 */
package app.sticker

import androidx.recyclerview.widget.RecyclerView
import ui.binding2.SquareGridBinding

class StickerViewHolder(
    val binding: SquareGridBinding
) : RecyclerView.ViewHolder(binding.rootLayout) {

    companion object {
        const val viewType = 0
    }
}
