/*
 * Switches the keyboard to the vi subtype and feeds key strings through a fresh WordComposer to
 * check Telex composition. The previous subtype is restored in the finally block even when an
 * assertion fails.
 */
package app.composer

import app.subtype.WordComposer
import com.bralerix.subtype.SubtypeContainer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Host

/** Telex typing in Vietnamese, through the keyboard's word composer as LatinIME sets it up. */
@RunWith(RobolectricTestRunner::class)
class VietnameseComposerTest {

    @Test
    fun telexKeysShapeTheWordAndPlainLettersAreAppended() {
        Host.createKeyboard()
        val subtypes = SubtypeContainer.getInstance()
        val before = subtypes.currentSubtype
        val vietnamese = subtypes.findSubtypeByLocale("vi")
        subtypes.addActiveSubtype(vietnamese, false)
        subtypes.setCurrentSubtype(vietnamese)
        try {
            // In "tuongw" the trailing w gives both u and o their horn. In "caab" the doubled a
            // becomes â and the b is simply appended.
            assertEquals("tương", typed("tuongw"))
            assertEquals("câb", typed("caab"))
        } finally {
            subtypes.setCurrentSubtype(before)
            subtypes.removeActiveSubtype(vietnamese)
        }
    }

    private fun typed(keys: String): String {
        val composer = WordComposer()
        keys.forEach { composer.addCodePoint(it.code, 0, 0) }
        return composer.typedWord.toString()
    }
}
