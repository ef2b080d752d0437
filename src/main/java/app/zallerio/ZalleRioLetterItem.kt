/*
 * List item wrapping one text; equals and hashCode use only that text, so instances with equal
 * text are interchangeable in sets and maps.
 */
package app.zallerio

import com.bralerix.data.model.Item

class ZalleRioLetterItem(val text: String) : Item {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ZalleRioLetterItem) return false
        val that = other as ZalleRioLetterItem?
        if (text != that!!.text) return false
        return true
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }

    override fun toString(): String {
        return "ZalleRioPreviewLetter(text=$text)"
    }

}
