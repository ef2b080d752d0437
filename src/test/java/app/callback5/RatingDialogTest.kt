package app.callback5

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import java.time.Duration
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.Host

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RatingDialogTest {
    private var tryout: ActivityController<TryoutKeyboardActivity>? = null

    /** The user leaves the tryout page (while it shows, the keyboard's toolbar entries hold their clicks). */
    @After
    fun leaveTheTryout() {
        tryout?.pause()?.stop()?.destroy()
    }

    /** The second time the keyboard comes up on the tryout page the app asks for a rating (its dialog). */
    private fun openRating(): Dialog {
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
        return rating().single()
    }

    /** Five stars and OK open the app's store listing. */
    @Test
    fun fiveStarsOnTheTryoutsRatingDialogOpenTheStoreListing() {
        val dialog = openRating()
        dialog.findViewById<View>(R.id.rating_star5).performClick()
        dialog.findViewById<View>(R.id.btn_ok).performClick()
        assertFalse(dialog.isShowing)
        val store = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.dataString!!.startsWith("https://play.google.com/store/apps/details?id=" + RuntimeEnvironment.getApplication().packageName))
    }

    /** The dialog shows its question and five stars, the tapped ones lit; fewer than five and OK turn it to feedback, whose OK writes an email. */
    @Test
    fun fewerStarsTurnTheDialogToFeedback() {
        val dialog = openRating()
        dialog.findViewById<View>(R.id.rating_star3).performClick()
        Host.settle(100)
        Host.writePng(dialog.window!!.decorView, "rating_dialog")
        assertEquals("Enjoying the keyboard? Rate us", dialog.findViewById<TextView>(R.id.rate_title).text.toString())
        val stars = listOf(R.id.rating_star1, R.id.rating_star2, R.id.rating_star3, R.id.rating_star4, R.id.rating_star5)
            .map { dialog.findViewById<ImageView>(it) }
        assertEquals(listOf(true, true, true, false, false), stars.map { it.isSelected })
        assertTrue(stars.all { it.drawable != null && it.width > 0 })

        dialog.findViewById<View>(R.id.btn_ok).performClick()
        // The dialog fades out and back in over 200 ms of the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.rating_star_layout).visibility)
        assertEquals("Tell us what we can do better", dialog.findViewById<TextView>(R.id.rate_title).text.toString())
        assertEquals(1f, dialog.findViewById<View>(R.id.root_layout).alpha)
        dialog.findViewById<View>(R.id.btn_ok).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(Intent.ACTION_SENDTO, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)
    }
}
