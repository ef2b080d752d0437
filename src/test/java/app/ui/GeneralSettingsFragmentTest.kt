package app.ui

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.recyclerview.widget.RecyclerView
import app.services.ServiceManager
import app.services.ServiceType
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
import start.Host

@RunWith(RobolectricTestRunner::class)
class GeneralSettingsFragmentTest {

    @Test
    fun preferencesRowOpensTheKeyboardSettingsWhoseSoundSwitchAndAdvancedPageWork() {
        Host.keyboardSetUp()
        val app = RuntimeEnvironment.getApplication()
        val menu = Robolectric.buildActivity(AppSettingsActivity::class.java, Intent(app, AppSettingsActivity::class.java)).setup().get()
        Host.settle(500)
        val rows = menu.findViewById<RecyclerView>(R.id.recyclerList1)
        Host.layout(rows, 1080)
        rows.findViewHolderForAdapterPosition(menu.adapter.items.indexOfFirst { it.type == 5 })!!.itemView.performClick()
        val started = shadowOf(menu).nextStartedActivity
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, started).setup().get()
        Host.settle(300)

        val general = settings.supportFragmentManager.findFragmentById(R.id.settings_container) as GeneralSettingsFragment
        val sound = general.findPreference<CheckBoxPreference>("sound_on")!!
        val wasOn = KeyboardPrefs.isSoundEnabled()
        sound.performClick()
        assertEquals(!wasOn, KeyboardPrefs.isSoundEnabled())

        general.findPreference<PreferenceGroup>("pref_advanced_settings")!!.performClick()
        Host.settle(300)
        val advanced = settings.supportFragmentManager.findFragmentById(R.id.settings_container) as PreferenceFragmentCompat
        assertTrue(advanced is AdvancedSettingsFragment)
        val timeout = advanced.findPreference<SeekBarPreference>("pref_key_longpress_timeout")!!
        assertEquals(app.getString(R.string.abbreviation_unit_milliseconds, ServiceManager.get<KeyboardPrefs>(ServiceType.SERVICE_SETTING).getLongPressTimeout().toString()), timeout.summary)
    }

    /** Auto-correction switched off on the settings page is off in the running keyboard: two quick spaces no longer end the sentence. */
    @Test
    fun autoCorrectionSwitchedOffThereStopsTheKeyboardsCorrections() {
        Host.keyboardSetUp()
        val app = RuntimeEnvironment.getApplication()
        // As in a new process: the settings service reads this run's preferences, not an earlier test's.
        ServiceManager.get<KeyboardPrefs>(ServiceType.SERVICE_SETTING).init()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().windowFocusChanged(true).get()
        val field = EditText(activity)
        activity.setContentView(field)
        field.requestFocus()
        Host.startKeyboard(field)
        "a ".forEach { Host.tapKey(it.code) }

        val settings = Robolectric.buildActivity(SettingsActivity::class.java, Intent(app, SettingsActivity::class.java)).setup().get()
        Host.settle(300)
        val general = settings.supportFragmentManager.findFragmentById(R.id.settings_container) as GeneralSettingsFragment
        val autoCorrect = general.findPreference<CheckBoxPreference>("auto_correction")!!
        assertTrue(autoCorrect.isChecked)
        autoCorrect.performClick()
        Host.settle(100)
        assertFalse(autoCorrect.isChecked)

        "hi  ".forEach { Host.tapKey(it.code) }
        assertEquals("a hi  ", field.text.toString())
        autoCorrect.performClick()
    }
}
