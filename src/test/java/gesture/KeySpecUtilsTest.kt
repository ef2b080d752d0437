package gesture

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KeySpecUtilsTest {
    @Test
    fun splitsAtUnescapedCommasAndReadsLabels() {
        val specs = KeySpecUtils.splitSpecs("!,?,\\,,a|b")
        assertArrayEquals(arrayOf("!", "?", "\\,", "a|b"), specs)
        assertEquals(",", KeySpecUtils.getLabel(specs!![2]))
        assertEquals("a", KeySpecUtils.getLabel(specs[3]))
    }
}
