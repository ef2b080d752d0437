/*
 * Holds a WallpaperItemBinding for a wallpaper list row, using the binding's root as the item
 * view.
 */
package viewholder.wallpaper

import androidx.recyclerview.widget.RecyclerView
import ui.binding2.WallpaperItemBinding

class WallpaperViewHolder(val binding: WallpaperItemBinding) : RecyclerView.ViewHolder(binding.rootLayout) {

    companion object {
        @JvmField
        val TYPE = 0
    }
}
