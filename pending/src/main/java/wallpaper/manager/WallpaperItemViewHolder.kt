package wallpaper.manager

import com.bralerix.data.model.wallpaper.Wallpaper
import ui.binding2.CardImageBinding2
import ui.base.BaseViewHolder

/**
 * Holds the card binding and the click callback; it defines no binding logic of its own.
 */
class WallpaperItemViewHolder(
    @JvmField val binding: CardImageBinding2,
    @JvmField val clickListener: (Wallpaper) -> Unit,
) : BaseViewHolder(binding.root) {

    /** The delete mark's tap hands the row's wallpaper to the click callback. */
    fun onDeleteClick(wallpaper: Wallpaper) = clickListener(wallpaper)

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
