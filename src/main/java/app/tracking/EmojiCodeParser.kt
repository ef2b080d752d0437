package app.tracking

/**
 * The skin tone kept for an emoji of the skin-tone tables (EmojiPopup's codePoints and texts): the
 * tone's code point, 0 for none. The tone popup keeps it under the same key.
 */
object EmojiCodeParser {

    /** The tone of a codePoints entry. */
    @JvmStatic
    fun toCodePoint(code: Int): Int = KeyboardPrefs.getEmojiMask(code)

    /** The tone of a texts entry. */
    @JvmStatic
    fun textToCodePoint(text: String?): Int = KeyboardPrefs.getEmojiMask(text)
}
