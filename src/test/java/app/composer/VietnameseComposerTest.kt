package app.composer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VietnameseComposerTest {
    private val telex = VietnameseComposer(false)

    @Test
    fun telexShapesAndTones() {
        assertEquals("câ", telex.compose('a', "ca", "ca"))
        assertEquals("tương", telex.compose('w', "tuong", "tuong"))
        assertEquals("đ", telex.compose('d', "d", "d"))
        assertEquals("Việt", telex.compose('j', "Viêt", "Viêt"))
    }

    @Test
    fun plainLetterIsLeftToTheCaller() {
        assertNull(telex.compose('b', "ca", "ca"))
    }
}
