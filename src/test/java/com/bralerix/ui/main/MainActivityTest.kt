package com.bralerix.ui.main

import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dialog4.ExitDialogFragment
import app.dialog4.RedeemDialogFragment
import com.bralerix.ui.similar.SimilarAppsActivity
import com.ikeyboard.theme.silver.pink.minny.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import app.config2.RemoteConfigCache
import ui.forceupdate.ForceUpdateDialogFragment
import ui.forceupdate.ForceUpdateHelper
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Host
import ui.binding2.MainBinding

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun eachTabShowsItsScreenAndMarksItsLabel() {
        val activity = Host.startMain() as MainActivity
        val binding = activity.binding as MainBinding
        val tabs = listOf(
            binding.keyboardPreviewIV to "KeyboardHomeNewFragment",
            binding.wallpaperIV to "WallpaperFragment",
            binding.themeIV to "StickerStoreFragment",
            binding.myAppIV to "MyFragment"
        )
        for ((tab, tag) in tabs.reversed()) {
            tab.performClick()
            Host.settle(300)
            val shown = activity.supportFragmentManager.fragments.filter { it.isAdded && !it.isHidden }
            assertEquals(listOf(tag), shown.map { it.tag }.filter { name -> tabs.any { it.second == name } })
            assertTrue(tab.getChildAt(0).isSelected)
            assertEquals(1, tabs.count { it.first.isSelected })
        }
    }

    @Test
    fun backOffersTheExitThemesInTheRedeemDialogAndBackAgainAsksBeforeLeaving() {
        val activity = Host.startMain() as MainActivity
        activity.onBackPressed()
        Host.settle(3000)
        val dialog = activity.supportFragmentManager.findFragmentByTag("redeem") as RedeemDialogFragment
        val list = dialog.dialog!!.findViewById<RecyclerView>(R.id.appsRV)
        assertEquals(View.VISIBLE, list.visibility)
        assertTrue(list.adapter!!.itemCount > 0)
        assertEquals(View.GONE, dialog.dialog!!.findViewById<View>(R.id.loadingPB).visibility)

        dialog.dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        Host.settle(300)
        val exit = activity.supportFragmentManager.findFragmentByTag("exit") as ExitDialogFragment
        assertFalse(activity.isFinishing)
        exit.dialog!!.findViewById<View>(R.id.okTV).performClick()
        assertTrue(activity.isFinishing)
    }

    /** A force update in the remote config shows the update dialog on the main screen; it cannot be dismissed, and its button opens the store page. */
    @Test
    fun aForceUpdateFromRemoteConfigAsksForTheUpdateAndOpensTheStorePage() {
        val url = "https://play.google.com/store/apps/details?id=com.example.keyboard.app"
        val config = JSONObject().put("enable", true).put("text", "Please update").put("button", "Update").put("gp_url", url)
        // The remote value as the app's Remote Config cache holds it once fetched (the stand-in fetches nothing).
        RemoteConfigCache.cache["force_update"] = config.toString()
        ForceUpdateHelper.executed = false // once a process: a new process starts with it unset
        try {
            val activity = Host.startMain() as MainActivity
            val dialog = activity.supportFragmentManager.findFragmentByTag("ForceUpdateDialogFragment") as ForceUpdateDialogFragment
            assertEquals("Please update", dialog.binding.textTwo.text.toString())
            assertFalse(dialog.isCancelable)
            dialog.binding.textOne.performClick()
            assertEquals(url, generateSequence { shadowOf(activity).nextStartedActivity }.last().dataString)
        } finally {
            RemoteConfigCache.cache.remove("force_update")
            ForceUpdateHelper.enabled = false
        }
    }

    @Test
    fun theRedeemDialogsMoreAppsOpensTheSisterAppsAndTheExitDialogsNoKeepsTheAppOpen() {
        val activity = Host.startMain() as MainActivity
        activity.onBackPressed()
        Host.settle(3000)
        val dialog = activity.supportFragmentManager.findFragmentByTag("redeem") as RedeemDialogFragment
        while (shadowOf(activity).nextStartedActivity != null) Unit
        dialog.dialog!!.findViewById<View>(R.id.moreAppsTV).performClick()
        assertEquals(SimilarAppsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        dialog.dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        Host.settle(300)
        val exit = activity.supportFragmentManager.findFragmentByTag("exit") as ExitDialogFragment
        exit.dialog!!.findViewById<View>(R.id.noTV).performClick()
        Host.settle(300)
        assertFalse(exit.isAdded)
        assertFalse(activity.isFinishing)
    }
}
