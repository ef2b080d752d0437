/*
 * Builds an array indexed by FunModel.FunType ordinal. Emoji, text art, emoticon and sticker map
 * to 1 to 4, and any other constant maps to 0, so a when over the type can branch on a plain int.
 */
package app.sticker3

import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunModel

/**
 * Maps FunModel.FunType constants to the branch numbers used when switching on them.
 */
class FunTypeSwitchMap {
    companion object {
        @JvmField
        val `$SwitchMap$com$qisi$inputmethod$keyboard$ui$model$fun$FunModel$FunType`: IntArray =
            IntArray(FunModel.FunType.values().size).also { map ->
                try {
                    map[FunModel.FunType.FUN_TYPE_EMOJI.ordinal] = 1
                } catch (e: NoSuchFieldError) {
                }
                try {
                    map[FunModel.FunType.FUN_TYPE_TEXT_ART.ordinal] = 2
                } catch (e: NoSuchFieldError) {
                }
                try {
                    map[FunModel.FunType.FUN_TYPE_EMOTICON.ordinal] = 3
                } catch (e: NoSuchFieldError) {
                }
                try {
                    map[FunModel.FunType.FUN_TYPE_STICKER.ordinal] = 4
                } catch (e: NoSuchFieldError) {
                }
            }
    }
}
