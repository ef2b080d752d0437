package app.tracking

import app.emoji.EmojiText

/** Code points of the skin-tone emoji tables (EmojiPopup's codePoints and texts). */
object EmojiCodeParser {

    /** codePoints entries are code points already. */
    @JvmStatic
    fun toCodePoint(code: Int): Int = code

    /** A texts entry's first code point: its hexadecimal code, or its first character; 0 for none. */
    @JvmStatic
    fun textToCodePoint(text: String?): Int {
        if (text.isNullOrEmpty()) return 0
        return try {
            Integer.parseInt(EmojiText.codeOf(text).split(",")[0].trim(), 16)
        } catch (e: NumberFormatException) {
            text.codePointAt(0)
        }
    }
}
