package com.bralerix.ui.wallpaper.detail

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import app.ads4.WallpaperDetailPreviewFragment
import app.store.tabs.StoreTabFragment
import com.bralerix.data.model.WallpaperItem
import com.bralerix.ui.main.MainActivity
import com.bralerix.ui.result.WallpaperResultActivity
import com.ikeyboard.theme.silver.pink.minny.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.Host
import ui.binding2.ApplyPopupBinding
import ui.binding2.MainBinding
import ui.binding2.StoreTabBinding
import ui.binding2.WallpaperPageBinding
import ui.wallpaperlist.WallpaperStoreTest
import wallpaper.manager.WallpaperManagementFragment
import wallpaper.setdialog.WallpaperSetDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WallpaperDetailTest {

    /** Taps the wallpaper [key] on the wallpaper tab's first category and opens the detail it starts. */
    private fun openDetail(key: String): Pair<MainActivity, WallpaperDetailNewActivity> {
        val (home, page) = WallpaperStoreTest.openWallpaperTab()
        val list = page.binding!!.recyclerView
        Host.layout(list, 1080, 1920)
        val row = page.adapter.items.indexOfFirst { (it as? WallpaperItem)?.wallpaper?.key == key }
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        val main = home.requireActivity() as MainActivity
        val detail = Robolectric.buildActivity(WallpaperDetailNewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        Host.settleUntil { shownPage(detail).previewViewModel.wallpaper != null }
        return main to detail
    }

    private fun shownPage(detail: WallpaperDetailNewActivity) =
        detail.supportFragmentManager.fragments.filterIsInstance<WallpaperDetailPreviewFragment>().single { it.isResumed }

    /** Opens the set dialog of the shown wallpaper, checks its three targets' texts, sets it as home screen and returns the picture set. */
    private fun setAsHomeScreen(detail: WallpaperDetailNewActivity): Bitmap {
        val page = shownPage(detail)
        (page.binding as WallpaperPageBinding).imageTwo.performClick()
        Host.settle(500)
        val dialog = page.parentFragmentManager.findFragmentByTag("set_as") as WallpaperSetDialog
        val buttons = dialog.binding as ApplyPopupBinding
        assertEquals(listOf("Set as home screen", "Set as home and lock screen", "Set as lock screen"),
            listOf(buttons.homeOnly, buttons.lockAndHome, buttons.lockOnly).map { it.text.toString() })
        buttons.homeOnly.performClick()
        val manager = shadowOf(WallpaperManager.getInstance(detail))
        Host.settleUntil { manager.getBitmap(WallpaperManager.FLAG_SYSTEM) != null }
        return manager.getBitmap(WallpaperManager.FLAG_SYSTEM)!!
    }

    /** The tapped wallpaper ("Sky", the feed's second) is the one the detail shows. */
    @Test
    fun aTappedWallpaperOpensItsDetail() {
        val (_, detail) = openDetail("wallpaper_sky")
        assertEquals(1, detail.binding.pagerPreview.currentItem)
        assertEquals("wallpaper_sky", shownPage(detail).previewViewModel.wallpaper!!.key)
    }

    /** The detail fetches the wallpaper's picture from the server; "set as home screen" puts that picture in the wallpaper manager. */
    @Test
    fun detailSetsTheFetchedWallpaperAsHomeScreen() {
        val (_, detail) = openDetail("wallpaper_sky")
        val set = setAsHomeScreen(detail)
        val sky = BitmapFactory.decodeFile(File("stubs/server/data/files/res/wallpaper_sky.png").path)
        assertEquals(sky.getPixel(0, 0), set.getPixel(0, 0))
    }

    /** After a set, the result page opens (past the rating offer) and Mine's wallpaper page lists the wallpaper. */
    @Test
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
        val wallpapers = { mine.childFragmentManager.fragments.filterIsInstance<WallpaperManagementFragment>().singleOrNull()?.viewModel?.wallpaperList?.value.orEmpty() }
        Host.settleUntil { wallpapers().isNotEmpty() }
        assertEquals(listOf("wallpaper_sky"), wallpapers().map { it.wallpaper.key })
    }
}
