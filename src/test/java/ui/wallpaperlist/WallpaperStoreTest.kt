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
        val shown = {
            home.childFragmentManager.fragments.filterIsInstance<WallpaperListFragment>().firstOrNull()
                ?.adapter?.items?.filterIsInstance<WallpaperItem>()?.map { it.wallpaper.key }.orEmpty()
        }
        Host.settleUntil { shown().size >= 2 }
        assertEquals(listOf("wallpaper_calm", "wallpaper_dark"), home.categoryAdapter!!.categories.map { it.key })
        val keys = shown()
        assertEquals(listOf("wallpaper_sky", "wallpaper_sunset"), keys - "internal_wallpaper")
    }
}
