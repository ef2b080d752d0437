package codec

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArrayMatcherTest {
    @Test
    fun recentEmojiKeysComeBackAsStoredCodesAndTexts() {
        val stored = ArrayMatcher.encode(listOf(128512, "\uD83D\uDC4D\uD83C\uDFFD"))
        assertEquals(listOf<Any?>(128512, "\uD83D\uDC4D\uD83C\uDFFD"), ArrayMatcher.decode(stored))
        assertEquals(emptyList<Any?>(), ArrayMatcher.decode(""))
    }
}
