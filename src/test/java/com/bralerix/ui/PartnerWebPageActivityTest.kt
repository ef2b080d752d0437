package com.bralerix.ui

import android.app.Activity
import android.os.Looper
import java.time.Duration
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
import start.Host

@RunWith(RobolectricTestRunner::class)
class PartnerWebPageActivityTest {

    @Test
    fun backBeforeTheRewardTimeAsksFirstAndLeavingThenReportsNoReward() {
        val main = Host.startMain()
        val intent = PartnerWebPageActivity.IntentHelper.createIntent(main, "Partner", "https://api.example/scene", 30)
        val page = Robolectric.buildActivity(PartnerWebPageActivity::class.java, intent).setup().get()
        Host.settle(300)

        page.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        Host.settle(300)
        val dialog = page.supportFragmentManager.findFragmentByTag("exit") as GalveDexExitDialog
        assertFalse(page.isFinishing)

        dialog.binding.tvNegative.performClick()
        Host.settle(300)
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertFalse(shadowOf(page).resultIntent.getBooleanExtra("galvedex_reward_result", true))
    }

    /** Staying on the page until its countdown ends earns the reward: its end asks again, and leaving reports the reward. */
    @Test
    fun stayingUntilTheCountdownEndsReportsTheReward() {
        val main = Host.startMain()
        val intent = PartnerWebPageActivity.IntentHelper.createIntent(main, "Partner", "https://api.example/scene", 3)
        val page = Robolectric.buildActivity(PartnerWebPageActivity::class.java, intent).setup().get()
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        Host.settle(300)

        val dialog = page.supportFragmentManager.findFragmentByTag("exit") as GalveDexExitDialog
        Host.writePng(dialog.dialog!!.window!!.decorView, "galvedex_exit_dialog")
        dialog.binding.tvNegative.performClick()
        Host.settle(300)
        assertTrue(page.isFinishing)
        assertTrue(shadowOf(page).resultIntent.getBooleanExtra("galvedex_reward_result", false))
    }
}
