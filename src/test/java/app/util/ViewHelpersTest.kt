package app.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ViewHelpersTest {

    @Test
    fun skinToneGoesAfterTheFirstCodePoint() {
        // man + ZWJ + laptop, with a medium skin tone on the man
        val text = String(Character.toChars(0x1F468)) + "\u200D" + String(Character.toChars(0x1F4BB))
        val toned = ViewHelpers.addSkinTone(0x1F3FD, text)
        assertEquals(0x1F3FD, toned.codePointAt(2))
        assertTrue(toned.endsWith("\u200D" + String(Character.toChars(0x1F4BB))))
    }
}
