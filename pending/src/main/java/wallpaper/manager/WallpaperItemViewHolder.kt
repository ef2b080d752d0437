package wallpaper.manager

import app.callback.SwitchCallback
import ui.binding2.CardImageBinding2
import ui.base.BaseViewHolder

/**
 * Holds the card binding and the switch callback; it defines no binding logic of its own.
 */
class WallpaperItemViewHolder(
    private val binding: CardImageBinding2,
    private val clickListener: SwitchCallback,
) : BaseViewHolder(binding.root) {

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
