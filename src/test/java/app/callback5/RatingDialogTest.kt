package app.callback5

import android.content.Intent
import android.view.View
import app.keyboard.KeyboardVisibilityListener
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import com.ikeyboard.theme.silver.pink.minny.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.Host

@RunWith(RobolectricTestRunner::class)
class RatingDialogTest {
    private var tryout: ActivityController<TryoutKeyboardActivity>? = null

    /** The user leaves the tryout page (while it shows, the keyboard's toolbar entries hold their clicks). */
    @After
    fun leaveTheTryout() {
        tryout?.pause()?.stop()?.destroy()
    }

    /** The second time the keyboard comes up on the tryout page the app asks for a rating; five stars and OK open its store listing. */
    @Test
    fun fiveStarsOnTheTryoutsRatingDialogOpenTheStoreListing() {
        val main = Host.startMain()
        tryout = Robolectric.buildActivity(TryoutKeyboardActivity::class.java,
            TryoutKeyboardActivity.createIntent(main, 4, "test", null)).setup()
        Host.settle(300)
        // The keyboard shown, as the page's visibility watcher reports it from its layout passes.
        val watcher = TryoutKeyboardActivity::class.java.getDeclaredField("keyboardVisibilityWatcher")
            .apply { isAccessible = true }.get(tryout!!.get()) as KeyboardVisibilityListener
        val shown = { watcher.listeners.forEach { (it as KeyboardVisibilityListener.Listener).onKeyboardShown() } }
        val rating = { ShadowDialog.getShownDialogs().filter { it.isShowing && it.findViewById<View>(R.id.rating_star5) != null } }
        shown()
        assertTrue(rating().isEmpty())
        shown()
        val dialog = rating().single()

        dialog.findViewById<View>(R.id.rating_star5).performClick()
        dialog.findViewById<View>(R.id.btn_ok).performClick()
        assertFalse(dialog.isShowing)
        val store = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.dataString!!.startsWith("https://play.google.com/store/apps/details?id=" + main.packageName))
    }
}
