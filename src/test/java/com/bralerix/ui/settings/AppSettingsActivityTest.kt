/*
 * Robolectric tests of the app settings screen, reached from the keyboard home's appMore button.
 * follow checks which class a recorded start targets before building it. openSettings runs an
 * optional hook between starting the main screen and opening settings. tapRow finds a row by its
 * type, not its position, then returns what the tap started. The tests check the feedback mail,
 * the share picker, About and its privacy page, the consent row in a German locale, and the
 * Premium row for a subscriber.
 */
package com.bralerix.ui.settings

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.ui.main.MainActivity
import com.ikeyboard.theme.silver.pink.minny.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import start.Host
import subscribe.Subscribe2

@RunWith(RobolectricTestRunner::class)
class AppSettingsActivityTest {

    /**
     * Takes the next recorded start, fails unless it targets the given class, then builds that
     * activity and lets it settle for 500 ms.
     */
    private fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { Host.settle(500) }
    }

    /**
     * The hook runs before settings opens, so a state it sets, such as the subscription flag, is
     * in place when the rows are built.
     */
    private fun openSettings(started: () -> Unit = {}): AppSettingsActivity {
        val main = Host.startMain() as MainActivity
        started()
        val home = main.supportFragmentManager.findFragmentByTag("KeyboardHomeNewFragment")!!
        home.requireView().findViewById<android.view.View>(R.id.appMore).performClick()
        return follow(main, AppSettingsActivity::class.java)
    }

    /** Taps the settings row of [type] and returns what it starts. */
    private fun tapRow(settings: AppSettingsActivity, type: Int): Intent? {
        val rows = settings.findViewById<RecyclerView>(R.id.recyclerList1)
        // The list is laid out at a width of 1080 so that view holders exist to click.
        Host.layout(rows, 1080)
        // If no row has the type, indexOfFirst returns -1, no holder is found, and the !! fails
        // the test.
        rows.findViewHolderForAdapterPosition(settings.adapter.items.indexOfFirst { it.type == type })!!.itemView.performClick()
        return shadowOf(settings).nextStartedActivity
    }

    @Test
    fun feedbackRowWritesAMailToTheAppsAddress() {
        val settings = openSettings()
        // Row type 6 must start a SENDTO mail addressed to the app's email string.
        val mail = tapRow(settings, 6)
        assertEquals(Intent.ACTION_SENDTO, mail!!.action)
        assertEquals("mailto:" + settings.getString(R.string.email), mail.dataString)
    }

    @Test
    fun shareRowOffersTheStoreLinkInTheSharePicker() {
        // Row type 11 must start a chooser that wraps a share intent. Its text must end with the
        // store link.
        val chooser = tapRow(openSettings(), 11)
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://play.google.com/store/apps/details?id=com.example.keyboard.app"))
    }

    /** Settings and About draw their own title bars: no action bar covers them. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun homeMenuOpensSettingsWhoseAboutRowOpensAboutAndItsPrivacyPage() {
        val settings = openSettings()
        Host.writePng(settings.window.decorView, "app_settings")
        // A null support action bar, together with the shown toolbar, shows that the screen draws
        // its own title bar.
        assertNull(settings.supportActionBar)
        assertTrue(settings.binding.toolBar.isShown)
        val rows = settings.findViewById<RecyclerView>(R.id.recyclerList1)
        Host.layout(rows, 1080)
        // Row type 9 is the About row; following it checks that About was the screen started.
        val about = settings.adapter.items.indexOfFirst { it.type == 9 }
        rows.findViewHolderForAdapterPosition(about)!!.itemView.performClick()
        val aboutScreen = follow(settings, AboutActivity::class.java)
        Host.writePng(aboutScreen.window.decorView, "about")
        assertNull(aboutScreen.supportActionBar)
        assertTrue(aboutScreen.findViewById<android.view.View>(R.id.toolBar).isShown)

        // The privacy entry opens the policy page as a started activity with that URL as its data.
        aboutScreen.findViewById<android.view.View>(R.id.ll_privacy).performClick()
        val page = shadowOf(aboutScreen).nextStartedActivity
        assertEquals("https://policy.example/privacy-policy-en.html", page.dataString)
    }

    /** In the EEA (here Germany) settings ends with the consent row, which opens the consent SDK's privacy options form. */
    @Test
    @Config(qualifiers = "de-rDE")
    fun consentRowOpensThePrivacyOptions() {
        val settings = openSettings()
        // The row with type 14 may be appended after the screen opens, so the test waits until it
        // is the last item.
        Host.settleUntil { settings.adapter.items.last().type == 14 }
        tapRow(settings, 14)
        // The privacy options form shows as an AlertDialog, and is taken as the latest one shown.
        val form = ShadowAlertDialog.getLatestAlertDialog()
        Host.settle(100)
        Host.writePng(form.window!!.decorView, "privacy_options")
        assertTrue(form.isShowing)
    }

    /** A subscriber (the state the purchase check leaves) finds the Premium row, which opens the store's subscriptions page. */
    @Test
    fun subscribeRowOpensTheStoresSubscriptions() {
        try {
            // With Subscribe2.loaded set before settings opens, a row of type 15 is offered and
            // opens the store's subscriptions page.
            val page = tapRow(openSettings { Subscribe2.loaded = true }, 15)
            assertEquals("https://play.google.com/store/account/subscriptions", page!!.dataString)
        } finally {
            // Resets the flag, so later tests see a non-subscriber.
            Subscribe2.loaded = false
        }
    }
}
