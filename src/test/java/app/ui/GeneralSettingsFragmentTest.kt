package app.ui

import android.content.Intent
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
}
