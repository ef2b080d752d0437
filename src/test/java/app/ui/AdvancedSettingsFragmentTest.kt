/*
 * Robolectric tests that reach the advanced settings page by the same clicks a user makes and
 * check three of its actions: the share chooser's text, the clear-data confirmation dialog with
 * its toast, and the long-press slider's Default. openAdvanced is the shared path. It builds the
 * app settings menu, clicks its keyboard-settings row and builds a SettingsActivity from the
 * intent that click recorded. It then clicks General's advanced entry and returns whatever
 * fragment the container then holds. Each test calls it first and works only on the returned
 * fragment and its hosting activity.
 */
package app.ui

import android.content.Intent
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceGroup
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import start.Host

/**
 * The Robolectric runner lets activities, dialogs and toasts run on the JVM, so every click here
 * is driven by hand and every started activity must be built explicitly.
 */
@RunWith(RobolectricTestRunner::class)
class AdvancedSettingsFragmentTest {

    /** Opens Advanced as a user does: settings' Keyboard settings row, then General's Advanced. */
    private fun openAdvanced(): AdvancedSettingsFragment {
        Host.keyboardSetUp()
        // The chosen keyboard runs; its toasts tell what the settings did.
        Host.createKeyboard()
        val app = RuntimeEnvironment.getApplication()
        // setup() takes the activity through create, start and resume to visible, so its list
        // exists before it is laid out.
        val menu = Robolectric.buildActivity(AppSettingsActivity::class.java, Intent(app, AppSettingsActivity::class.java)).setup().get()
        Host.settle(500)
        val rows = menu.findViewById<RecyclerView>(R.id.recyclerList1)
        // Laying the list out gives it bound view holders; without this,
        // findViewHolderForAdapterPosition returns null and the !! on the next line throws.
        Host.layout(rows, 1080)
        // The row is found by its item type rather than by a fixed position; if no item has type
        // 5, indexOfFirst gives -1, no holder is found and the !! fails the test.
        rows.findViewHolderForAdapterPosition(menu.adapter.items.indexOfFirst { it.type == 5 })!!.itemView.performClick()
        // The click only records the intent, so the settings screen is built here from that
        // intent, keeping whatever extras the menu put on it.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        Host.settle(300)
        val general = settings.supportFragmentManager.findFragmentById(R.id.settings_container) as GeneralSettingsFragment
        general.findPreference<PreferenceGroup>("pref_advanced_settings")!!.performClick()
        Host.settle(300)
        // The same container lookup now yields the advanced page, and the cast fails if the click
        // showed something else.
        return settings.supportFragmentManager.findFragmentById(R.id.settings_container) as AdvancedSettingsFragment
    }

    /** Advanced's Share offers the app's store link in the share picker. */
    @Test
    fun shareOffersTheStoreLink() {
        val advanced = openAdvanced()
        advanced.findPreference<androidx.preference.Preference>("pref_key_share")!!.performClick()
        // The Share click starts the chooser from the hosting activity, and the shadow hands back
        // that recorded intent.
        val chooser = shadowOf(advanced.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real share intent in EXTRA_INTENT, so the link is read from the
        // inner intent's EXTRA_TEXT; either !! fails if it is absent.
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // endsWith allows any message text before the link.
        assertTrue(text.endsWith("https://play.google.com/store/apps/details?id=com.example.keyboard.app"))
    }

    /** Advanced's "Clear typing data" asks first; Yes clears and says so. */
    @Test
    fun clearTypingDataAsksAndThenClears() {
        val advanced = openAdvanced()
        val app = RuntimeEnvironment.getApplication()
        advanced.clearTypingDataPreference.performClick()
        // The preference click must have stored its confirmation dialog in this field; the !!
        // fails the test if no dialog was made.
        val dialog = advanced.clearDataDialog!!
        Host.settle(100)
        Host.writePng(dialog.window!!.decorView, "clear_typing_data")
        // findText returns only a text equal to the confirmation string, or null, so this passes
        // only if that text is somewhere in the dialog's view tree.
        assertEquals(app.getString(R.string.clear_typing_data_confirm), findText(dialog.window!!.decorView))
        dialog.positiveButton.performClick()
        assertFalse(dialog.isShowing)
        // The toast is the only sign the clear ran, so the latest toast's text is compared with
        // the success string.
        assertEquals(app.getString(R.string.clear_data_success), ShadowToast.getTextOfLatestToast())
    }

    /** The long-press slider's Default, after another length was set, is what the slider shows again. */
    @Test
    fun longPressSliderOpensOnTheDefaultAfterDefault() {
        val advanced = openAdvanced()
        val timeout = advanced.findPreference<SeekBarPreference>("pref_key_longpress_timeout")!!
        timeout.performClick()
        val set = ShadowDialog.getLatestDialog() as AlertDialog
        // The slider is moved to 60 and stored with the positive button, so the Default press that
        // follows has a set value to replace.
        set.findViewById<SeekBar>(R.id.seekbar)!!.progress = 60
        set.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Host.settle(100)
        timeout.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        Host.settle(100)
        // A third opening shows the value that was stored after Default.
        timeout.performClick()
        val app = RuntimeEnvironment.getApplication()
        // The expected text is built from the integer resource, formatted with the milliseconds
        // abbreviation, just as the dialog's value label is.
        val default = app.resources.getInteger(R.integer.config_default_longpress_key_timeout).toString()
        val shown = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(R.id.seekbar_value)!!.text.toString()
        assertEquals(app.getString(R.string.abbreviation_unit_milliseconds, default), shown)
    }

    /** The first text view under [view] that shows the confirmation. */
    private fun findText(view: android.view.View): String? = when (view) {
        is TextView -> view.text.toString().takeIf { it == view.context.getString(R.string.clear_typing_data_confirm) }
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it)) }
        else -> null
    }
}
