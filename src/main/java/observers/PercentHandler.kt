package observers

import sticker.preview.StickerPreviewFragment

/**
 * One observer for several screens' download percent, [kind] picking the screen. Kind 27: the
 * sticker preview's action button shows the percent while its sticker downloads (state 4).
 */
class PercentHandler(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            27 -> {
                val percent = p1 as Int? ?: return
                val fragment = target as StickerPreviewFragment
                if (fragment.stickerViewModel.progressData.value != 4) return
                val button = fragment.realBinding?.subtitleText ?: return
                button.text = "$percent%"
            }
        }
    }
}
