package app.theme.list

import android.view.View
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.adapter.HomeFeedAdapter
import app.home.holder.ThemePageViewHolder
import com.bralerix.ui.themes.detail.ThemeDetailActivity
import com.ikeyboard.theme.silver.pink.minny.R
import editor.ThemeDetailView
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.bralerix.data.model.ThemePageItem
import com.bralerix.data.model.ThemeTopItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Host

@RunWith(RobolectricTestRunner::class)
class ThemeStoreTest {

    /** The started launcher and the home's Popular list, loaded and laid out on a 1080x2400 screen. */
    private fun popularList(): Pair<FragmentActivity, RecyclerView> {
        val main = Host.startMain() as FragmentActivity
        val home = main.supportFragmentManager.fragments.filterIsInstance<KeyboardHomeFragment>().single()
        Host.settle(2000)
        val list = home.childFragmentManager.fragments.filterIsInstance<HotThemeListFragment>().single().binding.recyclerList
        Host.layout(list, 1080, 2400)
        return main to list
    }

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

    /** A first screen that gets no tabs from the server shows its error; its Retry, once the server has them, brings them. */
    @Test
    fun firstScreenWithoutTabsShowsItsErrorAndRetryBringsThem() {
        val noTabs = File("stubs/server/data/api/theme/page-kbtheme_main.json").apply { writeText("""{"sections":[]}""") }
        val activity = try { Host.startMain() as FragmentActivity } finally { noTabs.delete() }
        val home = activity.supportFragmentManager.fragments.filterIsInstance<KeyboardHomeFragment>().single()
        val retry = home.binding.categoryStatusView.findViewById<View>(R.id.retryBtn)
        assertTrue(retry.isShown)
        retry.performClick()
        Host.settleUntil { home.homePagerAdapter.categories.isNotEmpty() }
        assertEquals(listOf("theme_popular", "pack_all", "theme_new"), home.homePagerAdapter.categories.map { it.key })
        assertEquals(View.GONE, home.binding.categoryStatusView.visibility)
    }

    /** Scrolling the hot list to its end asks the server for its next page (the popular list has none: the end is marked). */
    @Test
    fun hotListLoadsMoreOnScroll() {
        val activity = Host.startMain() as FragmentActivity
        val home = activity.supportFragmentManager.fragments.filterIsInstance<KeyboardHomeFragment>().single()
        Host.settle(2000)
        val hot = home.childFragmentManager.fragments.filterIsInstance<HotThemeListFragment>().single()
        val list = hot.realBinding!!.recyclerList
        assertTrue(hot.viewModel.hasMore)
        list.scrollBy(0, 10000)
        Host.settleUntil { !hot.viewModel.hasMore }
        assertFalse(hot.viewModel.hasMore)
        val spans = (list.layoutManager as GridLayoutManager).spanSizeLookup
        val items = hot.adapter!!.items
        assertEquals(1, spans.getSpanSize(items.indexOfFirst { it is ThemePageItem }))
        assertEquals(2, spans.getSpanSize(items.indexOfFirst { it !is ThemePageItem }))
    }

    /** Tapping a theme card of the Popular list opens that theme's detail page. */
    @Test
    fun tappingAThemeCardOpensItsDetail() {
        val (main, list) = popularList()
        val card = list.children.first { list.getChildViewHolder(it) is ThemePageViewHolder }
        val item = (list.adapter as HomeFeedAdapter).items[list.getChildAdapterPosition(card)] as ThemePageItem
        card.performClick()
        val detail = Robolectric.buildActivity(ThemeDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        Host.settle(1500)
        val name = (detail.binding as ThemeDetailView.ThemeDetailViewImpl).viewBinding.nameTV.text.toString()
        assertEquals(item.pageItem.title, name)
    }

    /** The Popular list's theme cells all show a theme preview's one 3:2 height, half the list wide. */
    @Test
    fun popularThemeCellsShareOneHeight() {
        val (_, list) = popularList()
        val cells = list.children.filter { list.getChildViewHolder(it) is ThemePageViewHolder }.toList()
        assertEquals(listOf(540 to 360, 540 to 360), cells.map { it.width to it.height })
    }
}
