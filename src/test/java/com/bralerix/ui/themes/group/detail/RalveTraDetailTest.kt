package com.bralerix.ui.themes.group.detail

import android.app.Dialog
import android.app.WallpaperManager
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bralerix.ui.PartnerWebPageActivity
import com.google.android.gms.ads.rewarded.RewardedAd
import app.wallpaper2.RalveTraWallpaperDetailFragment
import androidx.core.view.children
import app.ui.GalveDexExitDialog
import ad.cache.AdSceneRegistry
import zallerio.detail.ZalleRioDetailFragment
import androidx.recyclerview.widget.RecyclerView
import com.ikeyboard.theme.silver.pink.minny.R
import ui.binding2.RecyclerStatusBinding
import androidx.fragment.app.FragmentActivity
import app.analytics2.ThemeManager
import app.theme.list.KeyboardHomeFragment
import app.themes.group.RalveTraListFragment
import com.bralerix.data.model.pack.RalveTraItem
import com.bralerix.ui.entry.EntryActivity
import com.bralerix.ui.themes.group.keyboard.RalveTraKeyboardDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ralvetra.unlock.RalveTraUnlockFragment
import start.Host

@RunWith(RobolectricTestRunner::class)
class RalveTraDetailTest {

    private lateinit var main: FragmentActivity

    /** Opens the home's theme pack tab and lays its list out as the screen shows it; returns the list. */
    private fun openPackTab(): RecyclerView {
        main = Host.startMain() as FragmentActivity
        val home = main.supportFragmentManager.fragments.filterIsInstance<KeyboardHomeFragment>().single()
        home.binding.viewPager2.currentItem = 1
        fun list() = home.childFragmentManager.fragments.filterIsInstance<RalveTraListFragment>().singleOrNull()
        Host.settleUntil { list()?.adapter?.items?.any { it is RalveTraItem } == true }
        val rows = (list()!!.binding as RecyclerStatusBinding).recyclerList
        Host.layout(rows, 1080, 2400)
        return rows
    }

    /** Taps the shown card of the pack at [index] on the pack tab; returns its detail page. */
    private fun openPack(index: Int): RalveTraDetailActivity {
        val rows = openPackTab()
        rows.children.filter { rows.getChildViewHolder(it).itemViewType == R.layout.theme_list_item }.toList()[index].performClick()
        return Robolectric.buildActivity(RalveTraDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /** The pack tab shows the server's packs as cards, two a row. */
    @Test
    fun packTabShowsThePacksTwoARow() {
        val rows = openPackTab()
        val cards = rows.children.filter { rows.getChildViewHolder(it).itemViewType == R.layout.theme_list_item }.toList()
        assertTrue(cards.size >= 2)
        assertEquals(cards[0].top, cards[1].top)
        assertTrue(cards[0].right <= cards[1].left)
    }

    private fun RalveTraDetailActivity.keyboardPage() =
        supportFragmentManager.fragments.filterIsInstance<RalveTraKeyboardDetailFragment>().singleOrNull()

    /** A free pack's detail downloads its keyboard; the pack's page, opened again, offers Apply, which makes it the theme. */
    @Test
    fun packKeyboardDownloadsThenApplies() {
        val first = openPack(0)
        Host.settleUntil { first.keyboardPage()?.binding?.buttonTwo?.isShown == true }
        first.keyboardPage()!!.binding.buttonTwo.performClick()
        Host.settleUntil { first.keyboardViewModel.buttonStateLive.value == 6 }
        val detail = Robolectric.buildActivity(RalveTraDetailActivity::class.java, first.intent).setup().get()
        Host.settleUntil { detail.keyboardPage()?.binding?.buttonOne?.isShown == true }
        detail.keyboardPage()!!.binding.buttonOne.performClick()

        assertEquals("com.example.theme.green", ThemeManager.packageNameOf(ThemeManager.instance.currentTheme))
        assertEquals(9, detail.keyboardViewModel.buttonStateLive.value)
    }

    /** A free pack's quick set panel offers Apply at once: a first Apply fetches the pack's keyboard and font, the next applies them with the wallpaper. */
    @Test
    fun quickSetPanelAppliesAFreePack() {
        val detail = openPack(0)
        Host.settleUntil { detail.keyboardPage()?.binding?.buttonTwo?.isShown == true }
        detail.binding.rlQuickSet.performClick()
        val panel = detail.supportFragmentManager.fragments.filterIsInstance<RalveTraUnlockFragment>().single()
        Host.settle(500)
        Host.writePng(panel.binding.root, "pack_quick_set")
        // The page shows its tabs under its bar and the quick set button below them; the panel's Apply lies within the screen.
        with(detail.binding) { assertTrue(contentLayout.top >= toolbar.bottom && rlQuickSet.top >= contentLayout.bottom && rlQuickSet.height > 0) }
        val at = IntArray(2).also { panel.binding.tvApply.getLocationInWindow(it) }
        assertTrue(at[1] + panel.binding.tvApply.height <= detail.window.decorView.height)
        assertTrue(panel.binding.tvApply.isShown)
        panel.binding.tvApply.performClick()
        Host.settleUntil { detail.keyboardViewModel.buttonStateLive.value == 6 && detail.zalleRioViewModel.progressData.value == 7 }
        panel.binding.tvApply.performClick()
        Host.settleUntil { shadowOf(WallpaperManager.getInstance(detail)).getBitmap(WallpaperManager.FLAG_LOCK) != null }

        assertEquals("com.example.theme.green", ThemeManager.packageNameOf(ThemeManager.instance.currentTheme))
        assertEquals(9, detail.zalleRioViewModel.progressData.value)
        assertTrue(shadowOf(WallpaperManager.getInstance(detail)).getBitmap(WallpaperManager.FLAG_LOCK) != null)
    }

    /** The splash, as the program starts, sets the ads going (its app-open ad is closed). */
    private fun startAds() {
        Robolectric.buildActivity(EntryActivity::class.java,
            EntryActivity.newIntent(RuntimeEnvironment.getApplication(), "keyboard_more_theme")).setup()
        Host.settle(1800)
        ShadowDialog.getLatestDialog()?.dismiss()
    }

    /** The label of a full-screen ad's placeholder dialog. */
    private fun adLabel(dialog: Dialog) = (dialog.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as? TextView)?.text?.toString()

    /** A locked pack: the quick set panel's unlock shows the rewarded ad, and its reward unlocks the keyboard, which then downloads. */
    @Test
    fun rewardedAdUnlocksALockedPack() {
        startAds()
        val detail = openPack(1)
        Host.settleUntil { detail.keyboardPage()?.binding?.centerText?.let { it.isShown && it.height > 0 } == true }
        with(detail.keyboardPage()!!.binding.centerText) { assertTrue(height > 0 && (getChildAt(0) as TextView).text.toString() == "Unlock") }

        detail.binding.rlQuickSet.performClick()
        val panel = detail.supportFragmentManager.fragments.filterIsInstance<RalveTraUnlockFragment>().single()
        val before = ShadowDialog.getLatestDialog()
        panel.binding.flUnlock.performClick()
        Host.settleUntil { ShadowDialog.getLatestDialog() !== before }
        ShadowDialog.getLatestDialog().dismiss()
        Host.settleUntil { detail.keyboardViewModel.buttonStateLive.value == 6 }

        assertTrue(detail.packViewModel.unlockStates.single { it.type == "keyboard" }.isUnlock)
    }

    /** Ocean's quick set rows each show their card over their title, one selected, within the list; the keyboard row turns from Unlock through its progress to Apply as the panel's Unlock runs. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun quickSetRowsShowTheirPartAndFollowTheUnlock() {
        startAds()
        val detail = openPack(1)
        Host.settleUntil { detail.keyboardPage() != null }
        detail.binding.rlQuickSet.performClick()
        val panel = detail.supportFragmentManager.fragments.filterIsInstance<RalveTraUnlockFragment>().single()
        Host.settle(1000)
        val list = panel.binding.rvPack
        fun row(type: Int) = list.children.single { list.getChildViewHolder(it).itemViewType == type }
        fun View.shown(id: Int) = findViewById<View>(id).isShown
        Host.writePng(panel.binding.root, "pack_quick_set_locked")
        val rows = listOf(R.layout.item_theme_pack_unlock_keyboard, R.layout.item_theme_pack_unlock_wallpaper, R.layout.item_theme_pack_unlock_zallerio).map(::row)
        rows.forEach {
            val card = it.findViewById<View>(if (it.shown(R.id.cardSelect)) R.id.cardSelect else R.id.cardUnSelect)
            assertTrue(card.height > 0 && it.findViewById<View>(R.id.tvTitle).top >= card.bottom && it.bottom <= list.height)
            assertTrue(it.shown(R.id.llSelectUnlock) || it.shown(R.id.llUnSelectUnlock))
        }
        assertEquals(1, rows.count { it.shown(R.id.cardSelect) })
        assertTrue(rows[0].shown(R.id.llSelectUnlock))

        val before = ShadowDialog.getLatestDialog()
        panel.binding.flUnlock.performClick()
        Host.settleUntil { ShadowDialog.getLatestDialog() !== before }
        ShadowDialog.getLatestDialog().dismiss()
        // The download's progress comes and goes between two frames here: the row is laid out as a frame would while it lasts.
        var loading = false
        detail.keyboardViewModel.buttonStateLive.observeForever { state ->
            if (state == 2 || state == 4) {
                list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
                list.layout(list.left, list.top, list.right, list.bottom)
                loading = loading || row(R.layout.item_theme_pack_unlock_keyboard).shown(R.id.llSelectLoading)
            }
        }
        Host.settleUntil { detail.keyboardViewModel.buttonStateLive.value == 6 }
        Host.settle(500)
        Host.writePng(panel.binding.root, "pack_quick_set_unlocked")
        assertTrue(loading && row(R.layout.item_theme_pack_unlock_keyboard).shown(R.id.llSelectApply))
    }

    /** The quick set panel, locked (Ocean) and unlocked (Spring), is a bottom sheet under the dimmed page; a tap on either, or on the arrow, closes it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun quickSetPanelIsABottomSheetThatATapCloses() {
        for (index in listOf(1, 0)) {
            val detail = openPack(index)
            Host.settleUntil { detail.keyboardPage() != null }
            val panel = detail.previewFragment
            for (tap in listOf("dimmed", "arrow")) {
                detail.binding.rlQuickSet.performClick()
                Host.settle(1000)
                with(panel.binding) {
                    Host.writePng(detail.window.decorView, "pack_quick_set_sheet_${index}_$tap")
                    // Drawn where it lies, opened again too: the sheet's bottom is the window's.
                    val at = IntArray(2).also { rootLayout.getLocationInWindow(it) }
                    assertTrue(rootLayout.top > 0 && at[1] + rootLayout.height == detail.window.decorView.height && viewDismiss.bottom == rootLayout.top)
                    val arrow = if (index == 1) ivArrowDown else ivArrowDownFinish
                    assertTrue(arrow.isShown && arrow.drawable != null && rvPack.top >= arrow.bottom)
                    (if (tap == "dimmed") viewDismissFinish else arrow).performClick()
                }
                Host.settle(1000)
                assertFalse(panel.isVisible)
            }
        }
    }

    /** A free pack's wallpaper page: Apply, below the pack's wallpapers, sets the pack's lock-screen picture in the wallpaper manager. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun packWallpaperPageAppliesItsPicture() {
        val rows = openPackTab()
        rows.children.filter { rows.getChildViewHolder(it).itemViewType == R.layout.theme_list_item }.first().performClick()
        val opened = Robolectric.buildActivity(RalveTraDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val detail = opened.get()
        Host.settleUntil { detail.keyboardPage() != null }
        detail.binding.viewPager.currentItem = 1
        fun page() = detail.supportFragmentManager.fragments.filterIsInstance<RalveTraWallpaperDetailFragment>().singleOrNull()
        Host.settleUntil { page()?.binding?.btnApply?.isEnabled == true && page()!!.detailViewModel.wallpapersData.value?.isNotEmpty() == true }
        Host.settle(500)
        Host.writePng(detail.window.decorView, "pack_wallpaper_apply")
        with(page()!!.binding!!) {
            assertEquals("Apply", btnApply.text.toString())
            assertTrue(btnApply.isShown && btnApply.top >= rvWallpaper.bottom && rvWallpaper.height > 0)
        }
        // The page makes the status bar transparent and draws its own bar with the pack's title: no system bar covers it.
        assertTrue(detail.supportActionBar == null && detail.binding.titleTV.isShown)
        page()!!.binding!!.btnApply.performClick()
        val manager = shadowOf(WallpaperManager.getInstance(detail))
        Host.settleUntil { manager.getBitmap(WallpaperManager.FLAG_LOCK) != null }
        assertTrue(manager.getBitmap(WallpaperManager.FLAG_LOCK) != null)
        // The user leaves the page: its ad listeners go with it, as they would on a device.
        opened.pause().stop().destroy()
    }

    /** A locked pack's Wallpaper and Cool Font tabs, tapped, open on their Unlock, with its label: neither they nor the pack's opening ask for an ad. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun lockedPackTabsOpenOnTheirUnlockWithNoAd() {
        startAds()
        val detail = openPack(1)
        Host.settleUntil { detail.keyboardPage() != null }
        detail.binding.tabLayout.getTabAt(1)!!.view.performClick()
        val wallpaper = detail.supportFragmentManager.fragments.filterIsInstance<RalveTraWallpaperDetailFragment>().single()
        Host.settleUntil { wallpaper.binding?.btnUnlock?.isShown == true }
        Host.settle(500)
        Host.writePng(detail.window.decorView, "pack_wallpaper_unlock")
        with(wallpaper.binding) {
            assertTrue(btnUnlock.height > 0 && btnUnlock.top >= rvWallpaper.bottom)
            assertEquals("Unlock", (btnUnlock.getChildAt(0) as TextView).text.toString())
        }
        detail.binding.tabLayout.getTabAt(2)!!.view.performClick()
        val font = detail.supportFragmentManager.fragments.filterIsInstance<ZalleRioDetailFragment>().single()
        Host.settleUntil { font.binding.centerText.isShown }
        // Past the reward timeout: neither the ad nor the partner's reward page came.
        Host.settle(5500)
        Host.writePng(detail.window.decorView, "pack_font_unlock")
        assertTrue(font.binding.centerText.isShown)
        assertTrue(ShadowDialog.getShownDialogs().none { adLabel(it) == "Rewarded ad" })
        assertTrue(generateSequence { shadowOf(detail).nextStartedActivity }.none { it.component?.className == PartnerWebPageActivity::class.java.name })
    }

    /** The Keyboard tab shows the pack's preview picture (Spring's, green), and the Cool Font tab the pack's font on its sample. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun packTabsShowThePreviewPictureAndTheFontSample() {
        val detail = openPack(0)
        Host.settleUntil { (detail.keyboardPage()?.binding?.imageView?.drawable as? BitmapDrawable)?.bitmap?.getPixel(1, 1) == 0xFF4CAF50.toInt() }
        val preview = detail.keyboardPage()!!.binding.imageView
        val at = IntArray(2).also { preview.getLocationInWindow(it) }
        val screen = BitmapFactory.decodeFile(Host.writePng(detail.window.decorView, "pack_keyboard_preview").path)
        assertEquals(0xFF4CAF50.toInt(), screen.getPixel(at[0] + preview.width / 2, at[1] + preview.height / 2))

        detail.binding.tabLayout.getTabAt(2)!!.view.performClick()
        val font = detail.supportFragmentManager.fragments.filterIsInstance<ZalleRioDetailFragment>().single()
        Host.settle(500)
        Host.writePng(detail.window.decorView, "pack_font_sample")
        val sample = font.binding.zalleRioLayout.getChildAt(0) as TextView
        assertEquals("\u24b6\u24d1\u24d2", sample.text.toString())
        assertTrue(sample.isShown && sample.height > 0)
    }

    /** With no rewarded ad, the quick set's Unlock opens the partner's reward page: leaving it at once keeps the keyboard locked, leaving after its countdown unlocks it. */
    @Test
    fun partnerRewardUnlocksOnlyAfterItsCountdown() {
        RewardedAd.noFill = true
        // The ads last for the process, as on a device: those an earlier test loaded are not this network's to give.
        AdSceneRegistry.scenes.forEach { it.clear() }
        try {
            val detail = openPack(1)
            Host.settleUntil { detail.keyboardPage() != null }
            detail.binding.rlQuickSet.performClick()
            val panel = detail.supportFragmentManager.fragments.filterIsInstance<RalveTraUnlockFragment>().single()
            fun unlockAndLeave(early: Boolean) {
                Host.settle(1000)
                panel.binding.flUnlock.performClick()
                Host.settle(5500)
                val intent = generateSequence { shadowOf(detail).nextStartedActivity }.toList()
                    .single { it.component!!.className == PartnerWebPageActivity::class.java.name }
                val page = Robolectric.buildActivity(PartnerWebPageActivity::class.java, intent).setup().get()
                if (early) page.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                Host.settleUntil { page.supportFragmentManager.findFragmentByTag("exit") != null }
                (page.supportFragmentManager.findFragmentByTag("exit") as GalveDexExitDialog).binding.tvNegative.performClick()
                shadowOf(detail).receiveResult(intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
            }
            unlockAndLeave(early = true)
            assertFalse(detail.packViewModel.unlockStates.single { it.type == "keyboard" }.isUnlock)
            unlockAndLeave(early = false)
            assertTrue(detail.packViewModel.unlockStates.single { it.type == "keyboard" }.isUnlock)
        } finally {
            RewardedAd.noFill = false
        }
    }
}
