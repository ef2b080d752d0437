package ui.wallpaperlist

import android.app.WallpaperManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.data.model.InternalWallpaperItem
import com.bralerix.data.model.WallpaperItem
import com.ikeyboard.theme.silver.pink.minny.R
import org.junit.Assert.assertNotNull
import org.robolectric.Shadows.shadowOf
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

    /** The wallpaper tab's bundled wallpaper: Apply sets it as the phone's wallpaper. */
    @Test
    fun applyOnTheBundledWallpaperSetsThePhonesWallpaper() {
        val main = Host.startMain() as MainActivity
        (main.binding as MainBinding).wallpaperIV.performClick()
        val page = { main.wallpaperFragment.childFragmentManager.fragments.filterIsInstance<WallpaperListFragment>().firstOrNull() }
        Host.settleUntil { page()?.adapter?.items?.any { it is InternalWallpaperItem } == true }
        val rows = page()!!.requireView().findViewById<RecyclerView>(R.id.moreRV)
        Host.layout(rows, 1080, 1920)
        val row = rows.findViewHolderForAdapterPosition(page()!!.adapter.items.indexOfFirst { it is InternalWallpaperItem })!!
        row.itemView.findViewById<View>(R.id.applyTV).performClick()
        assertNotNull(shadowOf(WallpaperManager.getInstance(main)).getBitmap(WallpaperManager.FLAG_SYSTEM))
    }
}
