/*
 * Shows a fun-setting item as text in its view, starting from the emoji keyboard loader's text. A
 * locked item with a non-negative level may get one extra code point, taken from the popup's
 * tables and joined to the text, and also gets a fixed background drawable. Other items get only
 * the text and the bottom icon color, with the background cleared.
 */
package app.synezo.ui

import android.widget.TextView
import app.emoji.EmojiPopup
import app.emoji.FunSettingItem
import app.keyboard.ui.FunViewFactory
import app.common.ArrayMatcher
import app.tracking.EmojiCodeParser
import app.tracking.EmojiKeyboardLoader
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.SyneZoModel

/**
 * Fun emoji item binder.
 *
 */
class FunEmojiBinder : BaseDataBinder() {

    override fun bindItem(item: SyneZoModel) {
        val funSettingItem = item.dataItem as FunSettingItem?
        val emojiTextView = itemView as TextView?
        if (funSettingItem != null && emojiTextView != null) {
            var emojiText: String? = EmojiKeyboardLoader.getEmojiText(funSettingItem)
            val maskLevel = funSettingItem.level
            // The level is also an index. Values below the popup's code point count index
            // codePoints. Other values index texts after subtracting 10000, so level 10002 reads
            // texts[2].
            if (funSettingItem.isLocked && maskLevel >= 0) {
                var emojiCode =
                    if (maskLevel < EmojiPopup.getInstance().codePoints!!.size) {
                        EmojiCodeParser.toCodePoint(EmojiPopup.getInstance().codePoints!![maskLevel])
                    } else {
                        EmojiCodeParser.textToCodePoint(EmojiPopup.getInstance().texts!![maskLevel - 10000])
                    }
                // Only code points above 0x1F3FA are joined to the text. The same level test as
                // above picks the side: after the text for codePoints entries, before it for texts
                // entries.
                if (emojiCode > 0x1F3FA) {
                    emojiText = if (maskLevel < EmojiPopup.getInstance().codePoints!!.size) {
                        (emojiText!!).plus(
                            ArrayMatcher.codePointToString(emojiCode)
                        )
                    } else {
                        "${ArrayMatcher.codePointToString(emojiCode)}$emojiText"
                    }
                }
                emojiTextView.setTextColor(FunViewFactory.getBottomIconColor())
                emojiTextView.text = emojiText
                emojiTextView.background = null
                emojiTextView.setBackgroundResource(R.drawable.more_emoji_background)
            } else {
                emojiTextView.setTextColor(FunViewFactory.getBottomIconColor())
                emojiTextView.text = emojiText
                // Both branches clear the background, so a reused view bound to an unlocked item
                // does not keep the locked drawable.
                emojiTextView.background = null
            }
        }
    }
}
