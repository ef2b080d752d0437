package com.bralerix.ui.wallpaper.detail

import android.app.WallpaperManager
import app.ads4.WallpaperDetailPreviewFragment
import com.bralerix.data.model.WallpaperItem
import com.bralerix.ui.main.MainActivity
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.Host
import ui.binding2.ApplyPopupBinding
import ui.binding2.MainBinding
import ui.binding2.WallpaperPageBinding
import ui.wallpaperlist.WallpaperListFragment
import wallpaper.setdialog.WallpaperSetDialog

@RunWith(RobolectricTestRunner::class)
class WallpaperDetailTest {

    /** A wallpaper tapped in the store opens its detail page, which downloads it; "set as home screen" sets it. */
    @Test
    fun detailSetsTheDownloadedWallpaperAsHomeScreen() {
        val main = Host.startMain() as MainActivity
        (main.binding as MainBinding).wallpaperIV.performClick()
        val list = { main.wallpaperFragment.childFragmentManager.fragments.filterIsInstance<WallpaperListFragment>().firstOrNull() }
        Host.settleUntil { list()?.adapter?.items?.any { it is WallpaperItem && it.wallpaper.key == "wallpaper_sky" } == true }
        val adapter = list()!!.adapter
        val sky = adapter.items.filterIsInstance<WallpaperItem>().map { it.wallpaper }
        adapter.contentListener!!(sky, sky.single { it.key == "wallpaper_sky" })

        val detail = Robolectric.buildActivity(WallpaperDetailNewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val page = { detail.supportFragmentManager.fragments.filterIsInstance<WallpaperDetailPreviewFragment>().single { it.isResumed } }
        Host.settleUntil { page().previewViewModel.wallpaper != null }
        (page().binding as WallpaperPageBinding).imageTwo.performClick()
        Host.settle(500)
        val dialog = page().parentFragmentManager.findFragmentByTag("set_as") as WallpaperSetDialog
        (dialog.binding as ApplyPopupBinding).homeOnly.performClick()
        val manager = shadowOf(WallpaperManager.getInstance(main))
        Host.settleUntil { manager.getBitmap(WallpaperManager.FLAG_SYSTEM) != null }
        assertNotNull(manager.getBitmap(WallpaperManager.FLAG_SYSTEM))
    }
}
