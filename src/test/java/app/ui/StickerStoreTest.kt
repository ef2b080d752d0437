package app.ui

import androidx.fragment.app.Fragment
import app.privolio.ZalleRioListFragment
import app.sticker2.StickerListFragment
import com.bralerix.ui.britenix.list.BritenixViewItem
import com.bralerix.ui.list.StickerResViewItem
import com.bralerix.ui.main.MainActivity
import com.bralerix.zallerio.model.ZalleRioResourceItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import peltelix.BritenixListFragment
import start.Host
import ui.binding2.MainBinding

/** The main screen's store tab: its pages (cool fonts, stickers, text art...) list their items from the server. */
@RunWith(RobolectricTestRunner::class)
class StickerStoreTest {

    /** Opens the store tab at page [tab] as a user does and returns the [shown] items of that page once there are any (10 s at most). */
    private inline fun <reified T : Fragment> openStorePage(tab: Int, crossinline shown: (T) -> List<String?>): List<String?> {
        val main = Host.startMain() as MainActivity
        (main.binding as MainBinding).themeIV.performClick()
        Host.settle(500)
        val store = main.stickerStoreFragment
        store.binding!!.tabLayout.getTabAt(tab)!!.select()
        val page = { store.childFragmentManager.fragments.filterIsInstance<T>().singleOrNull() }
        Host.settleUntil { !page()?.let(shown).isNullOrEmpty() }
        return shown(page()!!)
    }

    @Test
    fun coolFontPageListsFonts() {
        val fonts = openStorePage<ZalleRioListFragment>(HomeListFragment.TAB_COOL_FONT) { page ->
            page.adapter!!.items.filterIsInstance<ZalleRioResourceItem>().map { it.resource.id }
        }
        assertEquals(listOf("font_bubble", "font_wide"), fonts)
    }

    @Test
    fun stickerPageListsStickerPacks() {
        val packs = openStorePage<StickerListFragment>(HomeListFragment.TAB_STICKER) { page ->
            page.adapter.items.filterIsInstance<StickerResViewItem>().map { it.res.key }
        }
        assertEquals(listOf("sticker_cat", "sticker_dog"), packs)
    }

    @Test
    fun textArtPageListsItsItems() {
        val items = openStorePage<BritenixListFragment>(HomeListFragment.TAB_TALLETOR) { page ->
            page.adapter.currentList.filterIsInstance<BritenixViewItem>().map { it.key }
        }
        assertEquals(listOf("talletor_heart", "talletor_cat"), items)
    }
}
