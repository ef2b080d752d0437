package app.theme.list

import androidx.fragment.app.FragmentActivity
import com.bralerix.data.model.ThemePageItem
import com.bralerix.data.model.ThemeTopItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Host

@RunWith(RobolectricTestRunner::class)
class ThemeStoreTest {

    /** A new user's first screen: the keyboard home's tabs come from the server and its hot tab lists their themes. */
    @Test
    fun firstScreenListsThemesFromTheServer() {
        val activity = Host.startMain() as FragmentActivity
        val home = activity.supportFragmentManager.fragments.filterIsInstance<KeyboardHomeFragment>().single()
        assertEquals(listOf("theme_popular", "pack_all", "theme_new"), home.homePagerAdapter.categories.map { it.key })
        Host.settle(2000)
        val items = home.childFragmentManager.fragments.filterIsInstance<HotThemeListFragment>().single().adapter!!.items
        val top = items.filterIsInstance<ThemeTopItem>().single().themeList.map { it.pageItem.key }
        assertEquals(listOf("theme_blue", "theme_pink"), top)
        assertTrue(items.any { it is ThemePageItem && it.pageItem.key == "theme_green" })
    }
}
