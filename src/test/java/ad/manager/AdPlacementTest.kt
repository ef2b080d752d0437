package ad.manager

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.theme.list.HotThemeListFragment
import app.theme.list.KeyboardHomeFragment
import app.theme.list.ThemeListFragment
import app.recommend2.RecommendViewModel
import com.bralerix.ui.themes.download.recommend.theme.RecommendThemeActivity
import ui.binding2.ThemeHomeBinding
import com.bralerix.data.model.NativeAdItem
import com.bralerix.data.model.ThemePageItem
import com.bralerix.ui.themes.detail.ThemeDetailActivity
import editor.ApplyState
import editor.ThemeDetailView
import editor.UnlockDialogFragment
import viewholder.list.NativeAdViewHolder
import android.widget.TextView
import app.sound.transition.TfDetailExitEvent
import com.bralerix.ui.entry.EntryActivity
import com.bralerix.ui.main.MainActivity
import com.kk.adpack.config.AdConfig
import com.kk.adpack.config.AdPosition
import ad.restrict.AdRestrictor
import app.config2.RemoteConfigCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.ContentServer
import com.bralerix.ui.PartnerWebPageActivity
import com.google.android.gms.ads.rewarded.RewardedAd
import org.robolectric.annotation.GraphicsMode
import start.Host

@RunWith(RobolectricTestRunner::class)
class AdPlacementTest {

    private fun startEntry(): EntryActivity {
        ContentServer.ensureRunning()
        val app = RuntimeEnvironment.getApplication()
        val entry = Robolectric.buildActivity(EntryActivity::class.java, EntryActivity.newIntent(app, "keyboard_more_theme"))
            .setup().get()
        // The splash holds for at least a second.
        Host.settle(1800)
        return entry
    }

    /** The splash loads the app-open ad through AdMob's loader, shows it, and opens the app when it closes. */
    @Test
    fun splashShowsTheAppOpenAdThenOpensTheApp() {
        val entry = startEntry()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue("no ad shown", dialog != null && dialog.isShowing)
        assertEquals("App open ad", (dialog.window!!.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text)
        dialog.dismiss()
        Host.settle(300)

        assertTrue(entry.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(entry).nextStartedActivity.component!!.className)
    }

    /** From the launcher the ads are set going; a scene's interstitial shows while the restrictor allows it, and past its limit it is held back though one is loaded, also after a config refresh. */
    @Test
    fun restrictorHoldsASceneAdPastItsLimit() {
        val main = Host.startMain()
        AdRestrictor.Registry.loadConfig(AdConfig(adPositions = listOf(AdPosition("tf_detail_exit_i", null, limit = 1))))
        val scene = TfDetailExitEvent.DETAIL_EXIT
        scene.send(main, null)
        Host.settle(300)

        assertTrue(scene.canShow(main))
        val shown = ShadowDialog.getLatestDialog()
        assertTrue(shown.isShowing)
        shown.dismiss()
        Host.settle(300)

        assertTrue("no ad loaded again", scene.isAvailable())
        assertFalse(scene.canShow(main))
        assertEquals(2L, AdRestrictor.Registry.getOrCreate("tf_detail_exit_i").record.sceneCount)
        // A refresh with the same limits (and an empty chain) keeps the counts, so it stays held back.
        AdRestrictor.Registry.loadConfig(AdConfig(adPositions = listOf(AdPosition("tf_detail_exit_i", null, limit = 1)), adChains = mapOf("tf_detail_exit_c" to emptyList())))
        assertFalse(scene.canShow(main))
    }

    private fun hotList(): Pair<FragmentActivity, HotThemeListFragment> {
        val main = Host.startMain() as FragmentActivity
        val home = main.supportFragmentManager.fragments.filterIsInstance<KeyboardHomeFragment>().single()
        Host.settle(1500)
        return main to home.childFragmentManager.fragments.filterIsInstance<HotThemeListFragment>().single()
    }

    /** Opens the locked Green theme from the home list and taps Unlock in the dialog that its download button opens. */
    private fun unlockGreen(): ThemeDetailActivity {
        val (main, hot) = hotList()
        hot.adapter!!.itemListener!!.onValue(hot.adapter!!.items.first { it is ThemePageItem && it.pageItem.key == "theme_green" })
        val detail = Robolectric.buildActivity(ThemeDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        Host.settle(1500)
        ShadowDialog.getLatestDialog()?.dismiss()
        (detail.binding as ThemeDetailView.ThemeDetailViewImpl).viewBinding.tvDownload.performClick()
        Host.settle(300)
        val unlock = (detail.supportFragmentManager.findFragmentByTag("UnlockDialog") as UnlockDialogFragment).binding.btnUnlock
        // the user sees a labelled Unlock to tap
        assertTrue(unlock.isShown && unlock.height > 0)
        assertEquals("Unlock", (unlock.getChildAt(0) as TextView).text.toString())
        Host.writePng(unlock.rootView, "theme_unlock_dialog")
        unlock.performClick()
        return detail
    }

    /** A locked theme's unlock dialog loads the rewarded ad, shows it, and the reward unlocks the theme: it downloads and offers Apply. */
    @Test
    fun rewardedAdUnlocksALockedTheme() {
        val detail = unlockGreen()
        Host.settle(500)

        val ad = ShadowDialog.getLatestDialog()
        assertEquals("Rewarded ad", (ad.window!!.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text)
        // The page downloads in place unless the remote download_page_type (the server's: 1) sends it to the download page.
        RemoteConfigCache.cache["download_page_type"] = "0"
        try {
            ad.dismiss()
            // The pack downloads on a worker thread.
            Host.settleUntil { detail.themeViewModel.applyStateObservable.value == ApplyState.APPLY }
        } finally {
            RemoteConfigCache.cache.remove("download_page_type")
        }
        assertEquals(ApplyState.APPLY, detail.themeViewModel.applyStateObservable.value)
    }

    /** With no rewarded ad to be had, the unlock waits out the server's reward timeout (galvedex_reward_timeout_config) and then opens the partner's reward page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun withNoRewardedAdTheUnlockOpensThePartnerRewardPageAfterTheTimeout() {
        RewardedAd.noFill = true
        try {
            val detail = unlockGreen()
            Host.settle(1000)
            assertNull(shadowOf(detail).nextStartedActivity)
            Host.settle(4500)
            // The page hands on to the try-out too, as the unlock dialog takes the timeout's result for a success.
            val intent = generateSequence { shadowOf(detail).nextStartedActivity }.toList()
                .single { it.component!!.className == PartnerWebPageActivity::class.java.name }
            assertTrue(intent.getStringExtra("extra_url")!!.startsWith("https://explore.dreamscapea.com/scene?sk=reward_timeout&"))
            val page = Robolectric.buildActivity(PartnerWebPageActivity::class.java, intent).setup().get()
            Host.settle(500)
            Host.writePng(page.window.decorView, "partner_reward_page")
        } finally {
            RewardedAd.noFill = false
        }
    }

    /** The home list's ad row asks for the feed's native ad, and the ad's view shows in the row. */
    @Test
    fun homeListShowsTheNativeAdInItsRow() {
        val (_, hot) = hotList()
        val row = hot.adapter!!.items.indexOfFirst { it is NativeAdItem }
        val list = hot.binding.recyclerList
        list.scrollToPosition(row)
        Host.settle(1500)

        assertTrue((hot.adapter!!.items[row] as NativeAdItem).ad != null)
        Host.layout(list, 1080, 1920)
        val container = (list.findViewHolderForAdapterPosition(row) as NativeAdViewHolder).binding.adContainer
        assertTrue(container.isShown && container.childCount > 0)
    }

    /** The recommend page's theme list (More themes) asks for the feed's native ad too, and it lands in its ad row. */
    @Test
    fun recommendThemeListShowsTheNativeAdInItsRow() {
        val main = Host.startMain()
        RecommendViewModel().apply { themeKey = "theme_popular" }.openThemes(main)
        val screen = Robolectric.buildActivity(RecommendThemeActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = screen.supportFragmentManager.fragments.filterIsInstance<ThemeListFragment>().single()
        Host.settleUntil { list.adapter!!.items.any { it is NativeAdItem && it.ad != null } }

        val row = list.adapter!!.items.indexOfFirst { it is NativeAdItem }
        assertTrue((list.adapter!!.items[row] as NativeAdItem).ad != null)
        val recycler = (list.binding as ThemeHomeBinding).recyclerList
        Host.layout(recycler, 1080, 1920)
        val container = (recycler.findViewHolderForAdapterPosition(row) as NativeAdViewHolder).binding.adContainer
        assertTrue(container.isShown && container.childCount > 0)
    }
}
