/*
 * RecyclerView holder that keeps its CardImageBinding3 and declares view item type 0.
 */
package ui.wallpaperlist

import androidx.recyclerview.widget.RecyclerView
import ui.binding2.CardImageBinding3

class CategoryViewHolder(val binding: CardImageBinding3) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val itemType = 0
    }
}
