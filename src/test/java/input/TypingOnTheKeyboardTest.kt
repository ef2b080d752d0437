package input

import app.subtype.AudioHapticManager
import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.os.Vibrator
import android.text.InputType
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.content.Intent
import androidx.preference.CheckBoxPreference
import app.ui.GeneralSettingsFragment
import com.bralerix.ui.SettingsActivity
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import app.board.BoardType
import app.board.module.KeyboardContainerModule
import app.board.module.LanguageModule
import app.keyboard.ui.KeyboardUtils
import app.subtype.SubtypeSwitcher
import app.tracking.KeyboardPrefs
import com.android.inputmethod.latin.LatinIME
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.LanguageView
import com.bralerix.subtype.SubtypeContainer
import com.ikeyboard.theme.silver.pink.minny.R
import dictionary.DictInstallManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.ContentServer
import start.Host

/** Typing on the keyboard as a user does: suggestions, languages and their layouts, feedback, caps and the number row. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the screenshots draw what a user sees
class TypingOnTheKeyboardTest {
    private lateinit var field: EditText
    private val languages = SubtypeContainer.getInstance()
    private val added = ArrayList<String>()

    private fun start(inputType: Int = InputType.TYPE_CLASS_TEXT): LatinIME {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().windowFocusChanged(true).get()
        field = EditText(activity)
        field.inputType = inputType
        activity.setContentView(field)
        field.requestFocus()
        return Host.startKeyboard(field)
    }

    /** The keyboard as high as the screen it is on, drawn to target/start/<name>.png. */
    private fun draw(ime: LatinIME, name: String) {
        val screen = ime.resources.displayMetrics
        Host.layout(ime.a, screen.widthPixels, screen.heightPixels)
        Host.writePng(ime.a, name)
    }

    private fun shown() = KeyboardUtils.getKeyboardView().keyboard

    /** The user has these languages on, besides the current one. */
    private fun addLanguages(vararg locales: String) {
        locales.forEach { languages.addActiveSubtype(languages.findSubtypeByLocale(it), false); added += it }
    }

    private fun choose(locale: String) {
        val subtype = languages.activeSubtypes.first { it.locale == locale }
        languages.setCurrentSubtype(subtype)
        KeyboardUtils.onSubtypeChanged(subtype)
    }

    @After
    fun removeAddedLanguages() {
        added.forEach { locale -> languages.removeActiveSubtype(languages.activeSubtypes.first { it.locale == locale }) }
        if (added.isNotEmpty()) choose(languages.activeSubtypes[0].locale)
    }

    /** With the downloaded dictionary, "th" shows its words above the keys; touching one types it in place of "th". */
    @Test
    fun typedLettersShowTheDictionarysWordsAndATouchedOneIsPicked() {
        ContentServer.ensureRunning()
        val ime = start()
        ime.onFinishInput()
        val installed = DictInstallManager.getInstance(ime)
        Host.settleUntil { installed.lookup(SubtypeSwitcher.INSTANCE.locale).isNotEmpty() }
        val shownIme = start()
        "th".forEach { Host.tapKey(it.code) }
        val strip = KeyboardUtils.getModule<KeyboardContainerModule>(BoardType.BOARD_INPUT).functionStrip
        val word = strip.findViewById<TextView>(R.id.suggestion_1)
        Host.settleUntil { word.text.toString() == "the" }
        assertEquals("that", strip.findViewById<TextView>(R.id.suggestion_2).text.toString())
        draw(shownIme, "keyboard-suggestions")
        val down = SystemClock.uptimeMillis()
        word.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        word.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, 5f, 5f, 0))
        Host.settle(300)
        assertEquals("the", field.text.toString())
    }

    /** With four languages on, the language key moves to the next one; space held opens the language board, drawn on the keyboard's background over the keys, where a tap picks one. */
    @Test
    fun theLanguageKeyAndTheLanguageBoardSwitchTheKeyboardsLanguage() {
        addLanguages("fr", "de", "es")
        val ime = start()
        val first = languages.currentSubtype
        Host.tapKey(-10)
        Host.settle(200)
        assertEquals(languages.activeSubtypes[1], languages.currentSubtype)
        assertTrue(first != languages.currentSubtype)

        val down = SystemClock.uptimeMillis()
        Host.touchKey(32, MotionEvent.ACTION_DOWN, down)
        Host.settle(600)
        Host.touchKey(32, MotionEvent.ACTION_UP, down)
        assertTrue(KeyboardUtils.isModuleActive(BoardType.BOARD_LANGUAGE))
        assertEquals("", field.text.toString().trim())
        val board = KeyboardUtils.getModule<LanguageModule>(BoardType.BOARD_LANGUAGE).contentView as LanguageView
        assertNotNull(board.background)
        draw(ime, "keyboard-language-board")
        val spanish = languages.activeSubtypes.indexOfFirst { it.locale == "es" }
        ((board.getChildAt(0) as android.view.ViewGroup).getChildAt(spanish)).performClick()
        Host.settle(200)
        assertEquals("es", languages.currentSubtype!!.locale)
    }

    /** Belarusian, Russian and French each get their own layout: Cyrillic letters, AZERTY. */
    @Test
    fun languagesWithTheirOwnLayoutShowTheirLetters() {
        addLanguages("be", "ru", "fr")
        val ime = start()
        choose("be")
        assertNotNull(shown().findKey('й'.code))
        draw(ime, "keyboard-belarusian")
        choose("ru")
        assertNotNull(shown().findKey('й'.code))
        choose("fr")
        assertEquals("a", shown().keys[0].label)
    }

    /** The keyboard settings page's switch, as the user turns it on. */
    private fun turnOn(key: String) {
        val app = RuntimeEnvironment.getApplication()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, Intent(app, SettingsActivity::class.java)).setup().get()
        Host.settle(300)
        val general = settings.supportFragmentManager.findFragmentById(R.id.settings_container) as GeneralSettingsFragment
        val switch = general.findPreference<CheckBoxPreference>(key)!!
        if (!switch.isChecked) switch.performClick()
    }

    /** With vibration turned on in the settings, a key tap vibrates. */
    @Test
    fun aKeyTapVibratesWhenVibrationIsOn() {
        turnOn("vibrate_on")
        // The key feedback fetches its vibrator once a process; an earlier test's is not this one's.
        AudioHapticManager.getInstance().audioManager = null
        start()
        Host.tapKey('a'.code)
        val vibrator = RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        assertTrue(shadowOf(vibrator).milliseconds > 0)
    }

    /** On a field that capitalizes sentences, the first letter comes shifted and the next ones not. */
    @Test
    fun aSentenceStartsWithACapital() {
        start(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        "hi".forEach { Host.tapKey(if (shown().info.elementId == 1) it.uppercaseChar().code else it.code) }
        assertEquals("Hi", field.text.toString())
    }

    /** After ". " the next letter comes shifted, also right after a language switch (which clears the settings' cache). */
    @Test
    fun aSentenceAfterAFullStopStartsWithACapital() {
        addLanguages("fr")
        val ime = start(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        Host.tapKey(-10)
        Host.tapKey(-10)
        "we met. it".forEach { Host.tapKey(if (shown().info.elementId == 1) it.uppercaseChar().code else it.code) }
        assertEquals("We met. It", field.text.toString())
        draw(ime, "keyboard-sentence-caps")
    }

    /** The number row turned on in the settings puts the digits over the letters of the keyboard shown next. */
    @Test
    fun theNumberRowSettingShowsTheDigits() {
        start()
        assertNull(shown().findKey('1'.code))
        try {
            turnOn("pref_number_input_key")
            start()
            assertNotNull(shown().findKey('q'.code))
            Host.tapKey('1'.code)
            assertEquals("1", field.text.toString())
        } finally {
            KeyboardPrefs.cachedNumberKey = null
        }
    }

    /** The try-out page, as a theme's apply opens it, has its field focused for typing. */
    @Test
    fun theTryOutPageFocusesItsField() {
        Host.keyboardSetUp()
        val intent = Intent(RuntimeEnvironment.getApplication(), TryoutKeyboardActivity::class.java)
            .putExtra("key_tryout_type", 3).putExtra("key_package_name", "").putExtra("key_source", "")
        val page = Robolectric.buildActivity(TryoutKeyboardActivity::class.java, intent).setup().get()
        Host.settle(300)
        assertTrue(page.binding!!.chatInput.isFocused)
    }
}
