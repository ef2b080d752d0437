package ui.wallpaperlist

import com.bralerix.data.model.WallpaperItem
import com.bralerix.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Host
import ui.binding2.MainBinding

@RunWith(RobolectricTestRunner::class)
class WallpaperStoreTest {

    /** The main screen's wallpaper tab: its categories and the first category's wallpapers come from the server. */
    @Test
    fun wallpaperTabListsWallpapersFromTheServer() {
        val main = Host.startMain() as MainActivity
        (main.binding as MainBinding).wallpaperIV.performClick()
        val home = main.wallpaperFragment
        repeat(10) { if (home.childFragmentManager.fragments.isEmpty()) Host.settle(500) }
        Host.settle(1000)
        println("WP state " + home.homeViewModel.loadingState.value + " vm " + home.homeViewModel.categories.value + " frags " + home.childFragmentManager.fragments + " adapter " + home.categoryAdapter + " " + (home.binding as ui.binding2.TabbedPagerBinding).viewPager.adapter)
        assertEquals(listOf("wallpaper_calm", "wallpaper_dark"), home.categoryAdapter!!.categories.map { it.key })
        val first = home.childFragmentManager.fragments.filterIsInstance<WallpaperListFragment>().first()
        val keys = first.adapter.items.filterIsInstance<WallpaperItem>().map { it.wallpaper.key }
        assertEquals(listOf("wallpaper_sky", "wallpaper_sunset"), keys - "internal_wallpaper")
    }
}
