/*
 * Robolectric test that opens the auto-correction page from the advanced settings and checks that
 * a per-language choice is stored under that language alone. French is first added to the shared
 * subtype container's active list, so the page lists at least two languages. Each click swaps the
 * fragment in the settings container, so the current fragment is re-read after every step. The
 * test removes French from the active list at its end.
 */
package app.ui

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.bralerix.subtype.SubtypeContainer
import com.bralerix.ui.SettingsActivity
import com.ikeyboard.theme.silver.pink.minny.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import start.Host

@RunWith(RobolectricTestRunner::class)
class AutoCorrectSettingsFragmentTest {

    /**
     * Advanced settings open the auto-correction page, which lists the keyboard's languages; a
     * language's row opens its own page, where auto-correction chosen off is kept for that language
     * and turns its next-word suggestions off.
     */
    @Test
    fun eachLanguageOfTheKeyboardHasItsOwnAutoCorrectionPage() {
        Host.keyboardSetUp()
        val app = RuntimeEnvironment.getApplication()
        val subtypes = SubtypeContainer.getInstance()
        val fr = subtypes.findSubtypeByLocale("fr")
        // This adds French to the active languages in the singleton container that the settings
        // page reads.
        subtypes.addActiveSubtype(fr, false)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, Intent(app, SettingsActivity::class.java)).setup().get()
        Host.settle(300)
        // Each click replaces the container's fragment, so this reads the current one on each call
        // rather than keeping a stale reference.
        fun shown() = settings.supportFragmentManager.findFragmentById(R.id.settings_container)

        (shown() as GeneralSettingsFragment).findPreference<Preference>("pref_advanced_settings")!!.performClick()
        Host.settle(300)
        (shown() as AdvancedSettingsFragment).findPreference<Preference>("pref_auto_correct_settings")!!.performClick()
        Host.settle(300)
        val languages = (shown() as AutoCorrectSettingsFragment).preferenceScreen
        val rows = (0 until languages.preferenceCount).map { languages.getPreference(it) }
        // The rows must match the active languages one for one and in order, each titled with its
        // locale.
        assertEquals(subtypes.activeSubtypes.map { it.locale }, rows.map { it.title.toString() })

        // single() fails if there is no French row or more than one.
        rows.single { it.title == "fr" }.performClick()
        Host.settle(300)
        val french = shown() as LanguageSettingsFragment
        french.autoCorrectionThreshold.performClick()
        Host.settle(300)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        Host.settle(300)

        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // The French choice is stored under a key prefixed with the locale.
        assertEquals(app.getString(R.string.auto_correction_threshold_mode_index_off), prefs.getString("fr_auto_correction_threshold", null))
        assertFalse(french.nextWordPrediction.isEnabled)
        val modest = app.getString(R.string.auto_correction_threshold_mode_index_modest)
        // The global key is read with modest as its fallback, so this passes whether that key is
        // absent or holds modest; it fails only if the French choice leaked into it.
        assertEquals(modest, prefs.getString("auto_correction_threshold", modest))
        // This undoes the French addition in the shared container, but only when every assertion
        // above has passed.
        subtypes.removeActiveSubtype(fr)
    }
}
