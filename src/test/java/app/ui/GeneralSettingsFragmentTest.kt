/*
 * Robolectric tests checking that the keyboard settings pages change what the keyboard does. One
 * test walks from the app settings menu to General, flips the sound switch, then opens the
 * advanced page and reads its long-press summary. The other tests share usedKeyboardAndSettings,
 * which starts the keyboard on a focused field, types into it and then builds a SettingsActivity.
 * Those tests change a switch or slider there and then tap keys, checking the field's text, the
 * sounds sent to the audio service or the vibrator's last length. Some tests restore changed state
 * when they end, but only if no assertion fails first.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Vibrator
import android.widget.EditText
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.recyclerview.widget.RecyclerView
import app.services.ServiceManager
import app.services.ServiceType
import app.subtype.AudioHapticManager
import app.tracking.KeyboardPrefs
import com.bralerix.preference.SeekBarPreference
import com.bralerix.ui.SettingsActivity
import com.bralerix.ui.settings.AppSettingsActivity
import com.ikeyboard.theme.silver.pink.minny.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import start.Host
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class GeneralSettingsFragmentTest {

    /**
     * This test follows the menu's keyboard-settings row, flips the sound switch, then opens the
     * advanced page and checks its long-press summary.
     */
    @Test
    fun preferencesRowOpensTheKeyboardSettingsWhoseSoundSwitchAndAdvancedPageWork() {
        Host.keyboardSetUp()
        val app = RuntimeEnvironment.getApplication()
        val menu = Robolectric.buildActivity(AppSettingsActivity::class.java, Intent(app, AppSettingsActivity::class.java)).setup().get()
        Host.settle(500)
        val rows = menu.findViewById<RecyclerView>(R.id.recyclerList1)
        Host.layout(rows, 1080)
        // The keyboard-settings row is found by item type 5 after layout; if none is found, the !!
        // fails.
        rows.findViewHolderForAdapterPosition(menu.adapter.items.indexOfFirst { it.type == 5 })!!.itemView.performClick()
        val started = shadowOf(menu).nextStartedActivity
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, started).setup().get()
        Host.settle(300)

        val general = settings.supportFragmentManager.findFragmentById(R.id.settings_container) as GeneralSettingsFragment
        val sound = general.findPreference<CheckBoxPreference>("sound_on")!!
        // The state is read first, so the check holds whichever value the switch starts with.
        val wasOn = KeyboardPrefs.isSoundEnabled()
        sound.performClick()
        assertEquals(!wasOn, KeyboardPrefs.isSoundEnabled())

        general.findPreference<PreferenceGroup>("pref_advanced_settings")!!.performClick()
        Host.settle(300)
        val advanced = settings.supportFragmentManager.findFragmentById(R.id.settings_container) as PreferenceFragmentCompat
        assertTrue(advanced is AdvancedSettingsFragment)
        val timeout = advanced.findPreference<SeekBarPreference>("pref_key_longpress_timeout")!!
        // The slider's summary must be the stored long-press timeout formatted in milliseconds.
        assertEquals(app.getString(R.string.abbreviation_unit_milliseconds, ServiceManager.get<KeyboardPrefs>(ServiceType.SERVICE_SETTING).getLongPressTimeout().toString()), timeout.summary)
    }

    /** Auto-correction switched off on the settings page is off in the running keyboard: two quick spaces no longer end the sentence. */
    @Test
    fun autoCorrectionSwitchedOffThereStopsTheKeyboardsCorrections() {
        // "a " is typed before the settings open, so the field starts with that text and the
        // keyboard has already been used.
        val (field, general) = usedKeyboardAndSettings("a ")
        val autoCorrect = general.findPreference<CheckBoxPreference>("auto_correction")!!
        // The test relies on auto-correction being on by default for a fresh setup.
        assertTrue(autoCorrect.isChecked)
        autoCorrect.performClick()
        Host.settle(100)
        assertFalse(autoCorrect.isChecked)

        "hi  ".forEach { Host.tapKey(it.code) }
        // Both spaces remain and "hi" is unchanged, so the keyboard neither corrected the word nor
        // treated the double space as a sentence end.
        assertEquals("a hi  ", field.text.toString())
        // This turns auto-correction back on for later tests.
        autoCorrect.performClick()
    }

    /** The keyboard, already used on a field, and its settings page, as a new process has them. */
    private fun usedKeyboardAndSettings(typed: String = "a"): Pair<EditText, GeneralSettingsFragment> {
        Host.keyboardSetUp()
        // Clearing the cached instance and rerunning init means neither holds state left from an
        // earlier test.
        AudioHapticManager.sInstance = null
        ServiceManager.get<KeyboardPrefs>(ServiceType.SERVICE_SETTING).init()
        // Window focus is given so that the field can take focus as it would in a shown window.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().windowFocusChanged(true).get()
        val field = EditText(activity)
        activity.setContentView(field)
        field.requestFocus()
        Host.startKeyboard(field)
        // Each character is sent as a key tap by its code.
        typed.forEach { Host.tapKey(it.code) }
        val app = RuntimeEnvironment.getApplication()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, Intent(app, SettingsActivity::class.java)).setup().get()
        Host.settle(300)
        return field to settings.supportFragmentManager.findFragmentById(R.id.settings_container) as GeneralSettingsFragment
    }

    /** "Sound on keypress" switched there is what the next key press does: no sound once off, the key sound again once on. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun soundSwitchedThereSilencesOrSoundsTheNextKey() {
        val general = usedKeyboardAndSettings().second
        // The system's audio service hears the key sounds the keyboard asks for.
        val played = mutableListOf<Int>()
        // The real audio service is kept so the proxy can forward calls to it and so it can be
        // restored at the end.
        val audio = ReflectionHelpers.callStaticMethod<Any>(AudioManager::class.java, "getService")
        val type = Class.forName("android.media.IAudioService")
        // A dynamic proxy for IAudioService records the first argument of each
        // playSoundEffectVolume call and forwards every call to the real service; orEmpty is
        // needed because the proxy passes null arguments for methods that take none.
        ReflectionHelpers.setStaticField(AudioManager::class.java, "sService", Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, a ->
            if (m.name == "playSoundEffectVolume") played += a[0] as Int
            m.invoke(audio, *a.orEmpty())
        })
        val sound = general.findPreference<CheckBoxPreference>("sound_on")!!
        // Two flips cover both states whatever the switch starts at: one pass expects a sound and
        // the other expects silence.
        repeat(2) {
            sound.performClick()
            Host.settle(300)
            // The record is cleared before each tap, so only that tap's sounds are counted.
            played.clear()
            Host.tapKey('a'.code)
            // A sound must be played exactly when the switch is checked.
            assertEquals(sound.isChecked, played.isNotEmpty())
        }
        Host.writePng(general.requireActivity().window.decorView.also { Host.layout(it, 1080, 1920) }, "settings-keyboard")
        // The real service is restored so later tests do not go through the proxy; if an assertion
        // fails first, this line is skipped.
        ReflectionHelpers.setStaticField(AudioManager::class.java, "sService", audio)
    }

    /** A vibration length set on the slider there is the next key's length. */
    @Test
    fun vibrationLengthSetThereIsTheNextKeys() {
        val general = usedKeyboardAndSettings().second
        val vibrate = general.findPreference<CheckBoxPreference>("vibrate_on")!!
        // Vibration is switched on only when it is off, because a click would turn it off
        // otherwise.
        if (!vibrate.isChecked) vibrate.performClick()
        val vibrator = RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // The two lengths differ, so the second check cannot pass on a value left over from the
        // first.
        for (length in listOf(80, 15)) {
            general.findPreference<SeekBarPreference>("pref_vibration_duration_settings")!!.performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            // Slider progress is set directly to the length, and the assertion below expects the
            // same number in milliseconds.
            dialog.findViewById<SeekBar>(R.id.seekbar)!!.progress = length
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            Host.settle(100)
            Host.tapKey('a'.code)
            // The shadow vibrator reports the duration of the last vibration the key tap asked
            // for.
            assertEquals(length.toLong(), shadowOf(vibrator).milliseconds)
        }
    }
}
