package app.selledor.viewholder

import com.bralerix.data.model.wallpaper.Wallpaper
import ui.base.BaseViewHolder
import ui.binding2.RatioIconBinding

class ListItemHolder(val binding: RatioIconBinding, val onWallpaperClick: (Wallpaper) -> Unit) :
        BaseViewHolder(binding.root) {

    /** The delete mark's tap hands the row's wallpaper to the holder's callback. */
    fun onDeleteClick(wallpaper: Wallpaper) = onWallpaperClick(wallpaper)

    companion object {
        /**
         * This is 0, the same value the sibling holders use.
         */
        const val VIEW_TYPE = 0
    }
}
