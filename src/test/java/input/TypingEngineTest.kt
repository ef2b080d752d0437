/*
 * Exercises the typing engine through key taps. Before each test, a focused field in a fresh
 * activity gets a started keyboard, and Host.tapKey feeds key codes into it. The tests then
 * compare the composing word in InputController.DEFAULT and the field's visible text to check
 * composing, suggestions, deletion, enter and the double-space rule.
 */
package input

import android.app.Activity
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Host

/** The typing engine behind the keys (composing, suggestions, the space rules), as LatinIME joins it, without its native library. */
@RunWith(RobolectricTestRunner::class)
class TypingEngineTest {
    private lateinit var field: EditText

    @Before
    fun startTheKeyboardOnAShownField() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().windowFocusChanged(true).get()
        field = EditText(activity)
        activity.setContentView(field)
        field.requestFocus()
        Host.startKeyboard(field)
    }

    @Test
    fun typedLettersComposeAWordThatHeadsItsSuggestions() {
        "hel".forEach { Host.tapKey(it.code) }
        val controller = InputController.DEFAULT
        assertEquals("hel", controller.settings.typedWord.toString())
        // Suggestions arrive after the taps, so the test waits until the listener has words before
        // reading the first one.
        Host.settleUntil { controller.listener?.words?.isEmpty() == false }
        assertEquals("hel", controller.listener.getWord(0))
        assertEquals("hel", field.text.toString())
    }

    @Test
    fun theDeleteKeyTakesTheLastLetterOffTheComposingWord() {
        // -5 acts as the delete key here: a, b, delete, c leaves "ac" in both the composing word
        // and the field.
        listOf('a'.code, 'b'.code, -5, 'c'.code).forEach { Host.tapKey(it) }
        assertEquals("ac", InputController.DEFAULT.settings.typedWord.toString())
        assertEquals("ac", field.text.toString())
    }

    @Test
    fun enterEndsTheComposingWord() {
        // 10 is the newline character code. It ends "hi", puts a line break into the field, and x
        // then starts a new word.
        listOf('h'.code, 'i'.code, 10, 'x'.code).forEach { Host.tapKey(it) }
        assertEquals("hi\nx", field.text.toString())
    }

    @Test
    fun twoQuickSpacesAfterAWordEndTheSentence() {
        "hi  ".forEach { Host.tapKey(it.code) }
        assertEquals("hi. ", field.text.toString())
    }
}
