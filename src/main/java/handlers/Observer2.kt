package handlers

import com.ikeyboard.theme.silver.pink.minny.R
import sticker.preview.StickerPreviewFragment

/**
 * One observer for several screens' LiveData, [kind] picking the screen. Kind 20: the sticker
 * preview's action button follows its state (1 and 3 download, 2 locked, 4 downloading, 5 apply).
 */
class Observer2(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            20 -> {
                val state = p1 as Int? ?: return
                val button = (target as StickerPreviewFragment).realBinding?.subtitleText ?: return
                button.setText(
                    when (state) {
                        2 -> R.string.unlock
                        4 -> R.string.downloading
                        5 -> R.string.apply
                        else -> R.string.download
                    }
                )
            }
        }
    }
}
