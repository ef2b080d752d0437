package ui.wallpaperlist

import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import com.bralerix.data.model.WallpaperItem
import com.bralerix.ui.main.MainActivity
import com.ikeyboard.theme.silver.pink.minny.R
import com.kk.subscribe.ui.SubscribeActivity
import extras.getIntentSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.Host
import ui.binding2.MainBinding
import ui.binding2.TabbedPagerBinding

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WallpaperStoreTest {
    companion object {
        /** The main screen's wallpaper tab, once the category at [tab] lists its wallpapers (at least [count]). */
        fun openWallpaperTab(tab: Int = 0, count: Int = 3): Pair<WallpaperHomeFragment, WallpaperListFragment> {
            val main = Host.startMain() as MainActivity
            (main.binding as MainBinding).wallpaperIV.performClick()
            val home = main.wallpaperFragment
            if (tab > 0) {
                Host.settleUntil { (home.binding as TabbedPagerBinding).tabLayout.tabCount > tab }
                (home.binding as TabbedPagerBinding).tabLayout.getTabAt(tab)!!.customView!!.performClick()
            }
            val page = { home.childFragmentManager.fragments.filterIsInstance<WallpaperListFragment>().firstOrNull { it.arguments?.getInt(WallpaperListFragment.ARG_TAB_POSITION) == tab } }
            Host.settleUntil { page()?.adapter?.items.orEmpty().filterIsInstance<WallpaperItem>().size >= count }
            return home to page()!!
        }
    }

    /** The main screen's wallpaper tab: its categories and the first category's wallpapers come from the server. */
    @Test
    fun wallpaperTabListsWallpapersFromTheServer() {
        val (home, page) = openWallpaperTab()
        assertEquals(listOf("wallpaper_calm", "wallpaper_dark", "wallpaper_live", "wallpaper_auto"), home.categoryAdapter!!.categories.map { it.key })
        val keys = page.adapter.items.filterIsInstance<WallpaperItem>().map { it.wallpaper.key }
        assertEquals(listOf("wallpaper_sky", "wallpaper_sunset"), keys - "internal_wallpaper")
    }

    /** Each category's tab shows its title; a tap on a title shows that category. */
    @Test
    fun categoryTabsShowTheirTitlesAndTakeTaps() {
        val (home, _) = openWallpaperTab()
        val binding = home.binding as TabbedPagerBinding
        val tabs = binding.tabLayout
        assertEquals(listOf("Calm", "Dark", "Live", "Auto"), (0 until tabs.tabCount).map { (tabs.getTabAt(it)!!.customView as TextView).text.toString() })
        Host.layout(home.requireView(), 1080, 1920)
        Host.writePng(home.requireView(), "wallpaper_tabs")
        tabs.getTabAt(1)!!.customView!!.performClick()
        Host.settle(300)
        assertEquals(1, binding.viewPager.currentItem)
    }

    /** The page's subscribe image, shown to an unpaid user, opens the subscription page for the wallpaper page. */
    @Test
    fun theSubscribeImageOpensTheSubscriptionPage() {
        val (home, _) = openWallpaperTab()
        val image = (home.binding as TabbedPagerBinding).imageTwo
        Host.settleUntil { image.isShown }
        image.performClick()
        val started = shadowOf(home.requireActivity()).nextStartedActivity
        assertEquals(SubscribeActivity::class.java.name, started.component!!.className)
        assertEquals("wallpaper_page", getIntentSource(started))
    }

    /** Each wallpaper of the Live tab shows its picture in its grid cell at a phone wallpaper's 9:16. */
    @Test
    fun wallpaperPicturesShowAtAPhonesShape() {
        val (home, page) = openWallpaperTab(tab = 2)
        Host.layout(home.requireView(), 1080, 1920)
        val pictures = page.binding!!.recyclerView.children.mapNotNull { it.findViewById<ImageView>(R.id.previewIV) }.toList()
        assertEquals(3, pictures.size)
        assertTrue(pictures.all { it.width > 300 && it.height == it.width * 16 / 9 && it.drawable != null })
    }
}
