/*
 * Drives the partner web page's back handling through its exit dialog, found by the tag exit. With
 * a long countdown, back before the end asks first, and leaving then returns OK with the reward
 * extra false. With a short countdown, the end raises the same dialog, and Leave then returns the
 * reward as true.
 */
package com.bralerix.ui

import android.app.Activity
import android.view.KeyEvent
import app.ui.GalveDexExitDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.Host

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the dialog's screenshot draws its buttons' texts
class PartnerWebPageActivityTest {

    /** The leave dialog offers Stay and Leave: Stay keeps the page, and a second back then leaves without the reward. */
    @Test
    fun backBeforeTheRewardTimeAsksFirstStayKeepsThePageAndLeavingThenReportsNoReward() {
        val main = Host.startMain()
        // The last argument sets the countdown; with 30, the back press 300 ms later comes well
        // before its end.
        val intent = PartnerWebPageActivity.IntentHelper.createIntent(main, "Partner", "https://api.example/scene", 30)
        val page = Robolectric.buildActivity(PartnerWebPageActivity::class.java, intent).setup().get()
        Host.settle(300)

        page.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        Host.settle(300)
        val dialog = page.supportFragmentManager.findFragmentByTag("exit") as GalveDexExitDialog
        assertFalse(page.isFinishing)
        assertEquals("Leave", dialog.binding.tvNegative.text.toString())
        assertEquals("Stay", dialog.binding.tvPositive.text.toString())
        Host.writePng(dialog.dialog!!.window!!.decorView, "galvedex_exit_dialog")

        // Stay closes the dialog and keeps the page open.
        dialog.binding.tvPositive.performClick()
        Host.settle(300)
        assertFalse(dialog.isAdded)
        assertFalse(page.isFinishing)
        // The second back finishes the page without showing the dialog again.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        page.onBackPressed() // the key's release
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        // The default true makes this assertion pass only if the page put false in the result.
        assertFalse(shadowOf(page).resultIntent.getBooleanExtra("galvedex_reward_result", true))
    }

    /** Staying on the page until its countdown ends earns the reward: its end asks again, and leaving reports the reward. */
    @Test
    fun stayingUntilTheCountdownEndsReportsTheReward() {
        val main = Host.startMain()
        val intent = PartnerWebPageActivity.IntentHelper.createIntent(main, "Partner", "https://api.example/scene", 3)
        val page = Robolectric.buildActivity(PartnerWebPageActivity::class.java, intent).setup().get()
        // The countdown of 3 ends while the looper is idled, and its end shows the exit dialog
        // with no back press.
        Host.settleUntil { page.supportFragmentManager.findFragmentByTag("exit") != null }

        val dialog = page.supportFragmentManager.findFragmentByTag("exit") as GalveDexExitDialog
        dialog.binding.tvNegative.performClick()
        Host.settle(300)
        assertTrue(page.isFinishing)
        // The default false means only a reward written by the page passes.
        assertTrue(shadowOf(page).resultIntent.getBooleanExtra("galvedex_reward_result", false))
    }
}
