/*
 * Robolectric tests of the main screen. Each test starts it through Host.startMain, drives it by
 * clicks and back-key presses, then lets the looper run for a fixed time or until a condition
 * holds. Dialogs are looked up by their fragment tags. Two tests seed RemoteConfigCache.cache and
 * reset static helper flags in finally blocks, so that later tests in the same process start from
 * the server's config. Screens are also written out as PNGs through Host.writePng.
 */
package com.bralerix.ui.main

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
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
import pelvezo.PelveZoDialogFragment
import pelvezo.PelveZoHelper
import ui.forceupdate.ForceUpdateHelper
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.Host
import ui.binding2.MainBinding

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {

    /**
     * Clicks every bottom tab in turn and checks that the screen and the selection mark follow it.
     */
    @Test
    fun eachTabShowsItsScreenAndMarksItsLabel() {
        val activity = Host.startMain() as MainActivity
        val binding = activity.binding as MainBinding
        // Pairs each tab view with the tag of the fragment it should show.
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
            // Shown fragments whose tags are not tab tags, such as dialogs, are filtered out.
            // Exactly one tab fragment, the clicked one, may remain visible.
            assertEquals(listOf(tag), shown.map { it.tag }.filter { name -> tabs.any { it.second == name } })
            // The selected mark is read from the tab's first child, while the count below checks
            // the tab views themselves. Only the clicked tab may be marked.
            assertTrue(tab.getChildAt(0).isSelected)
            assertEquals(1, tabs.count { it.first.isSelected })
        }
    }

    /**
     * Back opens the redeem dialog with its app list loaded. A second back opens the exit dialog,
     * and its Yes finishes the activity.
     */
    @Test
    fun backOffersTheExitThemesInTheRedeemDialogAndBackAgainAsksBeforeLeaving() {
        val activity = Host.startMain() as MainActivity
        activity.onBackPressed()
        // The long settle lets the redeem dialog load its app list before the list and loading
        // indicator are checked.
        Host.settle(3000)
        val dialog = activity.supportFragmentManager.findFragmentByTag("redeem") as RedeemDialogFragment
        val list = dialog.dialog!!.findViewById<RecyclerView>(R.id.appsRV)
        assertEquals(View.VISIBLE, list.visibility)
        assertTrue(list.adapter!!.itemCount > 0)
        assertEquals(View.GONE, dialog.dialog!!.findViewById<View>(R.id.loadingPB).visibility)
        Host.writePng(dialog.dialog!!.window!!.decorView, "redeem_dialog")
        // A width above zero shows that each of these views was laid out, not just inflated.
        assertTrue(listOf(R.id.titleTV, R.id.moreAppsTV, R.id.closeIV).all { dialog.dialog!!.findViewById<View>(it).width > 0 })

        // The back key is sent to the dialog's own window, not to the activity; the exit dialog is
        // expected as the result.
        dialog.dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        Host.settle(300)
        val exit = activity.supportFragmentManager.findFragmentByTag("exit") as ExitDialogFragment
        Host.writePng(exit.dialog!!.window!!.decorView, "exit_dialog")
        // A label that was never laid out becomes null, which turns into the string "null" and
        // fails the comparison.
        assertEquals(listOf("No", "Yes"), listOf(R.id.noTV, R.id.okTV).map { exit.dialog!!.findViewById<TextView>(it).takeIf { v -> v.width > 0 }?.text.toString() })
        assertFalse(activity.isFinishing)
        // No settle is needed here: the activity must be finishing as soon as Yes is clicked.
        exit.dialog!!.findViewById<View>(R.id.okTV).performClick()
        assertTrue(activity.isFinishing)
    }

    /**
     * A force update in the remote config shows the update dialog on the main screen: its picture, then the message
     * above a separate button; it cannot be dismissed, and its button opens the store page.
     */
    @Test
    fun aForceUpdateFromRemoteConfigAsksForTheUpdateAndOpensTheStorePage() {
        val url = "https://play.google.com/store/apps/details?id=com.example.keyboard.app"
        val config = JSONObject().put("enable", true).put("text", "Please update to keep typing").put("button", "Update now")
            .put("image", "https://cdn.themes.example/res/theme_blue.png").put("gp_url", url)
        // The remote value as the app's Remote Config cache holds it once fetched (the server's remote_config.json
        // sets no force_update, which would hold every other test's main screen).
        RemoteConfigCache.cache["force_update"] = config.toString()
        ForceUpdateHelper.executed = false // once a process: a new process starts with it unset
        try {
            val activity = Host.startMain() as MainActivity
            // The dialog is looked up right after startMain returns, so it must already be added
            // by then.
            val dialog = activity.supportFragmentManager.findFragmentByTag("ForceUpdateDialogFragment") as ForceUpdateDialogFragment
            val binding = dialog.binding
            // The picture is loaded from a URL, so the layout checks below wait until it has a
            // drawable.
            Host.settleUntil { binding.imageView.drawable != null }
            Host.writePng(dialog.dialog!!.window!!.decorView, "force_update")
            assertEquals("Please update to keep typing", binding.textTwo.text.toString())
            assertEquals("Update now", binding.textOne.text.toString())
            assertTrue(binding.imageView.height > 0 && binding.ratioCard.isShown)
            // Checks the vertical order: picture card above the message, and the message above the
            // button.
            assertTrue(binding.ratioCard.bottom <= binding.textTwo.top && binding.textTwo.bottom <= binding.textOne.top)
            assertTrue(binding.textTwo.height > 0 && binding.textOne.height > 0)
            assertFalse(dialog.isCancelable)
            dialog.binding.textOne.performClick()
            // generateSequence drains every recorded start up to the first null. The last one is
            // the store page that the button opened after anything the main screen had started.
            assertEquals(url, generateSequence { shadowOf(activity).nextStartedActivity }.last().dataString)
        } finally {
            // Later main screens in this process start without the dialog only if both the cached
            // value and the helper flag are cleared, so this runs even when an assertion fails.
            RemoteConfigCache.cache.remove("force_update")
            ForceUpdateHelper.enabled = false
        }
    }

    /**
     * The redeem dialog's More apps opens the sister-apps page with its heading. The exit dialog's
     * No closes that dialog and leaves the activity running.
     */
    @Test
    fun theRedeemDialogsMoreAppsOpensTheSisterAppsAndTheExitDialogsNoKeepsTheAppOpen() {
        val activity = Host.startMain() as MainActivity
        activity.onBackPressed()
        Host.settle(3000)
        val dialog = activity.supportFragmentManager.findFragmentByTag("redeem") as RedeemDialogFragment
        // Drains the starts recorded so far, so the next read is the one caused by the More apps
        // click.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        dialog.dialog!!.findViewById<View>(R.id.moreAppsTV).performClick()
        val similar = Robolectric.buildActivity(SimilarAppsActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        Host.writePng(similar.window.decorView, "similar_apps")
        // The page's heading is the first child of the root view set as the activity's content.
        val page = similar.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        assertEquals("More apps from us", (page.getChildAt(0) as TextView).text.toString())

        dialog.dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        Host.settle(300)
        val exit = activity.supportFragmentManager.findFragmentByTag("exit") as ExitDialogFragment
        exit.dialog!!.findViewById<View>(R.id.noTV).performClick()
        Host.settle(300)
        // After No, the exit dialog is detached and the activity keeps running.
        assertFalse(exit.isAdded)
        assertFalse(activity.isFinishing)
    }

    /** With a retention offer in the remote config, back offers that app first, with its texts; its Get opens the app's store page. */
    @Test
    fun backWithARetentionOfferShowsItAndItsGetOpensTheStorePage() {
        val url = "https://play.google.com/store/apps/details?id=com.example.photo"
        // One offered app, with limits of 1 a day and 3 overall. Its title is what the dialog's
        // heading is expected to use.
        RemoteConfigCache.cache["pelvezo_stay"] = JSONObject().put("enable", true).put("limit_daily", 1).put("limit_lifetime", 3)
            .put("app_content", org.json.JSONArray().put(JSONObject().put("priority", 1).put("title", "Photo Studio").put("color", "#FF3F51B5")
                .put("pic_url", "https://cdn.themes.example/res/theme_blue.png").put("gp_url", url).put("package_name", "com.example.photo"))).toString()
        try {
            val activity = Host.startMain() as MainActivity
            activity.onBackPressed()
            Host.settle(1000)
            // The offer replaces the redeem dialog that back shows in the other tests.
            val dialog = activity.supportFragmentManager.findFragmentByTag("pelveZo") as PelveZoDialogFragment
            Host.writePng(dialog.dialog!!.window!!.decorView, "retention_dialog")
            assertEquals("Before you go, try Photo Studio", dialog.binding.tvTitle1.text.toString())
            assertTrue(listOf(dialog.binding.tvGet, dialog.binding.tvLater).all { it.width > 0 && it.text.isNotEmpty() })
            // Clears earlier starts so the assertion reads the one that Get triggers.
            while (shadowOf(activity).nextStartedActivity != null) Unit
            dialog.binding.tvGet.performClick()
            assertEquals(url, shadowOf(activity).nextStartedActivity.dataString)
        } finally {
            RemoteConfigCache.cache.remove("pelvezo_stay")
            // Resets the shown flag along with the cache, so a later back press in this process
            // starts from the unshown state.
            PelveZoHelper.showed = false
        }
    }
}
