package com.bralerix.ui.wallpaper.detail

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import app.detail.UnlockConfirmDialogFragment
import app.selledor.ApplyWallpaperDialog
import app.selledor.time.SelleDorUnlockDialog
import app.sensor.OrientationTracker
import com.bralerix.selledor.AutoWallpaperDetailActivity
import com.bralerix.selledor.service.AutoChangeWallpaperService
import com.kk.parallax.wallpaper.ParallaxWallpaperService
import com.tallatro.gwp.GravityWallpaperService
import com.tallatro.videowallpaper.VideoWallpaperService
import com.google.android.exoplayer2.C
import com.bumptech.glide.Glide
import androidx.lifecycle.ViewModelProvider
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowSensor
import ui.binding2.DetailBinding
import ui.binding2.SelleDorUnlockBinding
import ui.binding2.UnlockConfirmBinding
import ui.wallpaperlist.WallpaperListFragment
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import app.ads4.WallpaperDetailPreviewFragment
import app.store.tabs.StoreTabFragment
import com.bralerix.data.model.WallpaperItem
import com.bralerix.ui.detail.WallpaperDetailActivity
import com.bralerix.ui.main.MainActivity
import com.bralerix.ui.result.WallpaperResultActivity
import com.ikeyboard.theme.silver.pink.minny.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import app.selledor.viewholder.SectionItemHolder
import android.app.AlarmManager
import androidx.recyclerview.widget.RecyclerView
import app.selledor.time.SelleDorSettingsDialog
import app.selledor.viewholder.PopupTimeHolder
import ui.binding2.SelleDorSettingsBinding
import wallpaper.services.WallpaperServicesTest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import start.Host
import ui.binding2.ApplyPopupBinding
import ui.binding2.MainBinding
import ui.binding2.StoreTabBinding
import ui.binding2.WallpaperPageBinding
import ui.binding2.WallpaperManagementBinding
import ui.wallpaperlist.WallpaperStoreTest
import wallpaper.manager.WallpaperManagementFragment
import wallpaper.setdialog.WallpaperSetDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WallpaperDetailTest {

    /** Taps the wallpaper [key] of the category [page] as a user does and returns the intent it starts. */
    private fun tap(page: WallpaperListFragment, key: String): Intent {
        val list = page.binding!!.recyclerView
        Host.layout(list, 1080, 1920)
        val row = page.adapter.items.indexOfFirst { (it as? WallpaperItem)?.wallpaper?.key == key }
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        return shadowOf(page.requireActivity()).nextStartedActivity
    }

    /** Opens the detail of the wallpaper [key] of the wallpaper tab's category [tab]. */
    private fun openDetail(key: String, page: WallpaperListFragment = WallpaperStoreTest.openWallpaperTab().second): Pair<MainActivity, WallpaperDetailNewActivity> {
        val detail = Robolectric.buildActivity(WallpaperDetailNewActivity::class.java, tap(page, key)).setup().get()
        Host.settleUntil { shownPage(detail).previewViewModel.wallpaper != null }
        return page.requireActivity() as MainActivity to detail
    }

    private fun shownPage(detail: WallpaperDetailNewActivity) =
        detail.supportFragmentManager.fragments.filterIsInstance<WallpaperDetailPreviewFragment>().single { it.isResumed }

    /** Taps the shown wallpaper's set button, then the set dialog's "home screen"; returns the dialog's targets. */
    private fun tapSetAsHomeScreen(detail: WallpaperDetailNewActivity): ApplyPopupBinding {
        val page = shownPage(detail)
        (page.binding as WallpaperPageBinding).imageTwo.performClick()
        Host.settle(500)
        val buttons = (page.parentFragmentManager.findFragmentByTag("set_as") as WallpaperSetDialog).binding as ApplyPopupBinding
        buttons.homeOnly.performClick()
        return buttons
    }

    /** Sets the shown wallpaper as home screen and returns the picture the wallpaper manager then holds. */
    private fun setAsHomeScreen(detail: WallpaperDetailNewActivity): Bitmap {
        val buttons = tapSetAsHomeScreen(detail)
        assertEquals(listOf("Set as home screen", "Set as home and lock screen", "Set as lock screen"),
            listOf(buttons.homeOnly, buttons.lockAndHome, buttons.lockOnly).map { it.text.toString() })
        val manager = shadowOf(WallpaperManager.getInstance(detail))
        Host.settleUntil { manager.getBitmap(WallpaperManager.FLAG_SYSTEM) != null }
        return manager.getBitmap(WallpaperManager.FLAG_SYSTEM)!!
    }

    /** Opens Sky's detail with its Launcher (as a wallpaper in its own list does), scrolls to its end and returns the wallpapers it lists. */
    private fun moreWallpapersOfSkysDetail(): List<String> {
        val page = WallpaperStoreTest.openWallpaperTab().second
        val sky = page.adapter.items.filterIsInstance<WallpaperItem>().single { it.wallpaper.key == "wallpaper_sky" }.wallpaper
        WallpaperDetailActivity.Launcher.open(page.requireActivity(), sky, "detail")
        val controller = Robolectric.buildActivity(WallpaperDetailActivity::class.java, shadowOf(page.requireActivity()).nextStartedActivity).setup()
        val detail = controller.get()
        Host.settleUntil { !detail.viewModel.initialLoading }
        val list = detail.binding.previewView
        Host.layout(list, 1080, 1920)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        Host.layout(list, 1080, 1920)
        Host.settle(1000)
        Host.settleUntil { !detail.viewModel.loadingMore }
        val keys = detail.wallpaperAdapter.items.filterIsInstance<WallpaperItem>().map { it.wallpaper.key }
        // The user leaves the screen.
        controller.pause().stop().destroy()
        return keys
    }

    /** A detail feed that one page holds (the server's Calm) is listed once: its end asks for no page past it. */
    @Test
    fun aOnePageDetailFeedIsListedOnce() {
        assertEquals(listOf("wallpaper_sky", "wallpaper_sunset"), moreWallpapersOfSkysDetail())
    }

    /** A detail feed of 21 wallpapers: its end brings the 21st, from the same feed. */
    @Test
    fun theDetailFeedsEndBringsItsNextPage() {
        val feed = File("stubs/server/data/api/wallpaper/page-wallpaper_detail.json")
        val items = (1..21).joinToString(",") { """{"title":"More $it","type":0,"thumbUrl":"https://cdn.themes.example/res/wallpaper_sky.png","key":"wallpaper_more_$it","lock":{"type":0}}""" }
        feed.writeText("""{"title":"Detail","sections":[{"layout":1,"grid":3,"type":0,"title":"More","key":"wallpaper_more","items":[$items]}]}""")
        try {
            assertEquals((1..21).map { "wallpaper_more_$it" }, moreWallpapersOfSkysDetail())
        } finally {
            feed.delete()
        }
    }

    /** The tapped wallpaper ("Sky", the feed's second) is the one the detail shows, in the preview card, with its set button below it and its own back button, which no action bar covers. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTappedWallpaperOpensItsDetail() {
        val (_, detail) = openDetail("wallpaper_sky")
        assertEquals(1, detail.binding.pagerPreview.currentItem)
        assertEquals("wallpaper_sky", shownPage(detail).previewViewModel.wallpaper!!.key)
        Host.settle(1000)
        Host.writePng(detail.window.decorView, "wallpaper_detail")
        assertNull(detail.supportActionBar)
        assertTrue(detail.binding.ivBack.isShown)
        val page = shownPage(detail).binding as WallpaperPageBinding
        val card = page.root.findViewById<WallpaperPreviewContainer>(R.id.previewContainer)
        assertTrue(page.imageOne.parent === card && page.wallpaperLayout.parent === card && card.height > 0)
        assertTrue(page.imageTwo.isShown && page.imageTwo.drawable != null && page.imageTwo.top >= card.bottom)
    }

    /** The detail fetches the wallpaper's picture from the server; "set as home screen" puts that picture in the wallpaper manager. */
    @Test
    fun detailSetsTheFetchedWallpaperAsHomeScreen() {
        val (_, detail) = openDetail("wallpaper_sky")
        val set = setAsHomeScreen(detail)
        val sky = BitmapFactory.decodeFile(File("stubs/server/data/files/res/wallpaper_sky.png").path)
        assertEquals(sky.getPixel(0, 0), set.getPixel(0, 0))
    }

    /** A wallpaper whose picture cannot be downloaded (missing on the server) is not set: the set tells it failed and opens no result page. */
    @Test
    fun aWallpaperWhosePictureFailsToDownloadIsReportedAsNotSet() {
        // Nor downloaded before: Glide's disk cache, which an earlier test's list may have filled, holds nothing.
        Thread { Glide.get(RuntimeEnvironment.getApplication()).clearDiskCache() }.apply { start(); join() }
        val picture = File("stubs/server/data/files/res/wallpaper_sunset.png")
        val kept = picture.readBytes()
        picture.delete()
        try {
            val (_, detail) = openDetail("wallpaper_sunset")
            val fragments = shownPage(detail).parentFragmentManager
            tapSetAsHomeScreen(detail)
            Host.settleUntil { fragments.findFragmentByTag("set_as") == null }
            Host.settle(500)
            // Past the rating offer, were one shown, no result page opens.
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.ic_delete)?.performClick()
            assertNull(shadowOf(detail).nextStartedActivity)
            assertNull(shadowOf(WallpaperManager.getInstance(detail)).getBitmap(WallpaperManager.FLAG_SYSTEM))
            assertEquals(detail.getString(R.string.apply_failed), ShadowToast.getTextOfLatestToast())
        } finally {
            picture.writeBytes(kept)
        }
    }

    /** After a set, the result page opens (past the rating offer) and Mine's wallpaper page lists the wallpaper. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aSetWallpaperShowsItsResultAndIsListedInMine() {
        val (main, detail) = openDetail("wallpaper_sky")
        setAsHomeScreen(detail)
        Host.settle(500)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.ic_delete)?.performClick()
        assertEquals(WallpaperResultActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)

        (main.binding as MainBinding).myAppIV.performClick()
        Host.settle(500)
        val mine = main.supportFragmentManager.fragments.filterIsInstance<StoreTabFragment>().single()
        (mine.binding as StoreTabBinding).tabLayout.getTabAt(1)!!.select()
        val page = { mine.childFragmentManager.fragments.filterIsInstance<WallpaperManagementFragment>().singleOrNull() }
        val wallpapers = { page()?.viewModel?.wallpaperList?.value.orEmpty() }
        Host.settleUntil { wallpapers().isNotEmpty() }
        assertEquals(listOf("wallpaper_sky"), wallpapers().map { it.wallpaper.key })
        // The page's list shows it under its group's title.
        val list = (page()!!.binding as WallpaperManagementBinding).recyclerView
        Host.settleUntil { (list.findViewById<ImageView>(R.id.previewIV)?.drawable?.intrinsicWidth ?: 0) > 0 }
        assertEquals(2 to 2, list.adapter!!.itemCount to list.childCount)
        Host.writePng(main.window.decorView, "mine_wallpapers")
    }

    /** The live category's video, parallax and gravity wallpapers, set as home screen, open the system's picker on their own service; the video one plays the downloaded file. */
    @Test
    fun liveWallpapersOpenThePickerOnTheirService() {
        // A device with a gyroscope, which parallax needs; looked up afresh, not as an earlier test's device.
        OrientationTracker.hasGyroscope = null
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(SensorManager::class.java)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE))
        // A new process: view models are made with this test's application, not an earlier test's (the factory keeps the first).
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val (_, page) = WallpaperStoreTest.openWallpaperTab(tab = 2)
        val services = listOf("wallpaper_waves", "wallpaper_layers", "wallpaper_bubbles").map { key ->
            val (_, detail) = openDetail(key, page)
            tapSetAsHomeScreen(detail)
            Host.settleUntil { shadowOf(detail).peekNextStartedActivity() != null }
            shadowOf(detail).nextStartedActivity.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)!!.className
        }
        assertEquals(listOf(VideoWallpaperService::class.java.name, ParallaxWallpaperService::class.java.name, GravityWallpaperService::class.java.name), services)
        // Picked there, the video service's player reads the downloaded video: its tracks (Robolectric decodes no frame).
        val video = Robolectric.buildService(VideoWallpaperService::class.java).create().get().onCreateEngine() as VideoWallpaperService.VideoEngine
        WallpaperServicesTest.attach(video)
        Host.settleUntil { video.player!!.currentTracks.containsType(C.TRACK_TYPE_VIDEO) }
        assertEquals(null, video.player!!.playerError)
        assertTrue(video.player!!.currentTracks.containsType(C.TRACK_TYPE_VIDEO))
    }

    /**
     * The auto category's wallpaper, with "1 Minute" chosen in its settings: its start, the selection's start, then
     * "home screen" open the picker on the auto-change service; set there, it shows the first picture, the next
     * when the interval's alarm comes, and the next again when the phone is unlocked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun autoWallpaperChangesItsPictureAtTheChosenInterval() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val (_, page) = WallpaperStoreTest.openWallpaperTab(tab = 3, count = 1)
        val auto = Robolectric.buildActivity(AutoWallpaperDetailActivity::class.java, tap(page, "wallpaper_seasons")).setup().get()
        Host.settleUntil { auto.viewModel.childItemExposed.value?.size == 3 }
        val detail = auto.binding as DetailBinding
        detail.ivSetting.performClick()
        Host.settle(500)
        val settings = auto.supportFragmentManager.findFragmentByTag("setting") as SelleDorSettingsDialog
        (settings.binding as SelleDorSettingsBinding).llIntervalTimeChoice.performClick()
        val times = settings.intervalPopup!!.contentView as RecyclerView
        Host.layout(times, 600, 1200)
        (times.findViewHolderForAdapterPosition(1) as PopupTimeHolder).binding.tvTime.performClick()
        (settings.binding as SelleDorSettingsBinding).tvStart.performClick()
        // The page takes one tap a second.
        Host.settle(1000)
        detail.tvStart.performClick()
        Host.settle(500)
        val select = auto.supportFragmentManager.findFragmentByTag("AutoWallpaperSelectDialog") as SelleDorUnlockDialog
        (select.binding as SelleDorUnlockBinding).tvStart.performClick()
        Host.settle(500)
        val apply = auto.supportFragmentManager.fragments.filterIsInstance<ApplyWallpaperDialog>().single()
        (apply.binding as ApplyPopupBinding).homeOnly.performClick()
        Host.settle(500)
        val component = shadowOf(auto).nextStartedActivity.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)!!
        assertEquals(AutoChangeWallpaperService::class.java.name, component.className)

        // The user sets it in the picker: the system makes it the wallpaper and shows its engine.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT")
        WallpaperManager.getInstance(auto).setWallpaperComponent(component)
        val engine = Robolectric.buildService(AutoChangeWallpaperService::class.java).create().get().onCreateEngine() as AutoChangeWallpaperService.AutoChangeEngine
        WallpaperServicesTest.attach(engine)
        engine.onSurfaceChanged(engine.surfaceHolder, 0, 16, 16)
        engine.onVisibilityChanged(true)
        Host.settleUntil { engine.frameBitmap != null }
        val first = WallpaperServicesTest.frameOf(engine)

        val alarms = shadowOf(auto.getSystemService(AlarmManager::class.java))
        val alarm = alarms.peekNextScheduledAlarm()!!
        assertEquals(60.0, (alarm.triggerAtTime - System.currentTimeMillis()) / 1000.0, 5.0)
        alarms.fireAlarm(alarm)
        Host.settle(1000)
        val second = WallpaperServicesTest.frameOf(engine)
        assertNotEquals(first, second)
        // "Change on phone unlock" is on by default: the user unlocking the phone changes it again.
        auto.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        Host.settle(1000)
        assertNotEquals(second, WallpaperServicesTest.frameOf(engine))
    }

    /** A locked auto wallpaper ("Starry"): its pictures stay locked until the shown one's tap plays the rewarded ad, whose reward unlocks and selects it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aLockedAutoWallpaperPictureIsUnlockedByTheRewardedAd() {
        val (_, page) = WallpaperStoreTest.openWallpaperTab(tab = 3, count = 2)
        val auto = Robolectric.buildActivity(AutoWallpaperDetailActivity::class.java, tap(page, "wallpaper_starry")).setup().get()
        Host.settleUntil { auto.viewModel.childItemExposed.value?.size == 2 }
        val detail = auto.binding as DetailBinding
        assertEquals("Set 0 wallpapers", detail.tvStart.text.toString())
        Host.layout(auto.window.decorView, 1080, 1920)
        Host.settle(1000)
        Host.layout(auto.window.decorView, 1080, 1920)
        Host.writePng(auto.window.decorView, "auto_wallpaper_locked")
        val pager = detail.bannerView.viewPager2
        val shown = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem) as SectionItemHolder
        assertTrue(shown.binding.centerText.isShown)
        shown.binding.cardView.performClick()
        Host.settleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().dismiss()
        Host.settle(500)
        assertEquals("Set 1 wallpapers", detail.tvStart.text.toString())
    }

    /**
     * A locked wallpaper ("Night") shows the unlock; its dialog offers the ad ("OK", its hint), whose reward unlocks the
     * wallpaper for setting and turns the dialog's button to Apply, which closes it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aLockedWallpaperIsUnlockedByTheRewardedAd() {
        val (_, detail) = openDetail("wallpaper_night", WallpaperStoreTest.openWallpaperTab(tab = 1, count = 1).second)
        val page = shownPage(detail)
        val buttons = page.binding as WallpaperPageBinding
        Host.settleUntil { buttons.imageThree.isShown }
        buttons.imageThree.performClick()
        Host.settle(500)
        val unlock = detail.supportFragmentManager.findFragmentByTag("unlock") as UnlockConfirmDialogFragment
        val dialog = unlock.binding as UnlockConfirmBinding
        val texts = { listOf(dialog.actionButton, dialog.hintText).map { it.text.toString() } }
        assertEquals(listOf("OK", "Watch an ad to unlock"), texts())
        dialog.llUnlock.performClick()
        Host.settleUntil { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog() !== unlock.dialog }
        ShadowDialog.getLatestDialog().dismiss()
        Host.settle(500)
        assertEquals(4, page.previewViewModel.lockStateLiveData.value)
        assertEquals(true to false, buttons.imageTwo.isShown to buttons.imageThree.isShown)
        assertEquals(listOf("Apply", "Wallpaper unlocked"), texts())
        Host.writePng(unlock.dialog!!.window!!.decorView, "wallpaper_unlocked_dialog")
        dialog.llUnlock.performClick()
        Host.settle(500)
        assertEquals(null, detail.supportFragmentManager.findFragmentByTag("unlock"))
    }
}
