@file:JvmName("KbOrder")

package com.bralerix.zallerio.model

/**
 * Splits a font's letters (26 glyphs, a to z order, each one code point or more) into one string a
 * letter; null when the text does not hold 26 glyphs.
 */
fun toKbOrder(letters: String?): Array<String>? {
    if (letters.isNullOrEmpty()) return null
    val glyphs = ArrayList<String>()
    val it = java.text.BreakIterator.getCharacterInstance()
    it.setText(letters)
    var start = it.first()
    var end = it.next()
    while (end != java.text.BreakIterator.DONE) {
        glyphs.add(letters.substring(start, end))
        start = end
        end = it.next()
    }
    return if (glyphs.size == 26) glyphs.toTypedArray() else null
}
