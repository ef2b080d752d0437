/*
 * Reads the suggestion configuration from the keyboard settings service and checks that its words,
 * read one by one through getWord, are exactly these four punctuation marks in order.
 */
package gesture

import app.services.ServiceManager
import app.services.ServiceType
import app.tracking.KeyboardPrefs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KeySpecUtilsTest {
    @Test
    fun suggestedPunctuationsAreTheSpecsOfTheirResource() {
        val prefs = ServiceManager.get<KeyboardPrefs>(ServiceType.SERVICE_SETTING)
        val words = prefs.suggestionConfig
        assertEquals(listOf("!", "?", ":", ";"), words.words.indices.map { words.getWord(it) })
    }
}
