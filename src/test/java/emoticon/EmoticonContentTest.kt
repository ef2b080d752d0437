/*
 * Drives the emoticon store from the main screen. A shared helper opens the store's text-face tab,
 * finds the server's pack by its title, taps its Add button and builds the content page that the
 * tap starts. One test follows that pack through its fetch, the try-out launch, the Mine tab and
 * deletion in edit mode, and checks the stored emoticons at each step. The other test checks that
 * an added pack becomes its own category on the keyboard's emoticon board. Both tests rely on
 * Host.settle and settleUntil so that the main looper's queued work runs before each assertion.
 */
package emoticon

import android.view.View
import android.widget.TextView
import app.emoticon.EmoticonStore
import app.emoticon2.ToolViewHolder
import app.ui.HomeListFragment
import com.bralerix.emoticon.ui.activity.EmoticonContentActivity
import com.bralerix.ui.main.MainActivity
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunCategoryModel
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunModel
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.LanreNiaModel
import emoticonadapter.LocalEmoticonAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.Host
import ui.binding2.EmoticonBinding
import ui.binding2.MainBinding
import ui.binding2.StoreTabBinding
import app.store.tabs.StoreTabFragment

@RunWith(RobolectricTestRunner::class)
class EmoticonContentTest {

    /** Taps Add on the server's pack [title] on the store's emoticon page and opens the page that the tap starts. */
    private fun openPackPage(title: String): Pair<MainActivity, EmoticonContentActivity> {
        val main = Host.startMain() as MainActivity
        (main.binding as MainBinding).themeIV.performClick()
        // Gives the click's fragment work and loading time to run before the store fragment is
        // read.
        Host.settle(500)
        val store = main.stickerStoreFragment
        store.binding!!.tabLayout.getTabAt(HomeListFragment.TAB_TEXT_FACE)!!.select()
        // Both page and row are lambdas, so each call looks up the fragment and the row again. The
        // category page and its list arrive later, and row() gives -1 until the page exists and
        // lists the pack.
        val page = { store.childFragmentManager.fragments.filterIsInstance<EmoticonCategoryFragment>().singleOrNull() }
        val row = { page()?.adapter?.emoticons?.indexOfFirst { it.title == title } ?: -1 }
        Host.settleUntil { row() >= 0 }
        val list = page()!!.recyclerView.mRecyclerView
        // Lays the list out at 1080x1920 so the RecyclerView binds view holders. Without this
        // layout, findViewHolderForAdapterPosition returns null for the row.
        Host.layout(list, 1080, 1920)
        (list.findViewHolderForAdapterPosition(row()) as ToolViewHolder).addView.performClick()
        // The Add tap only records the intent to start the content activity. The helper builds
        // that activity from Robolectric's next started intent and returns it together with the
        // main activity.
        return main to Robolectric.buildActivity(EmoticonContentActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /** A pack's Add on the emoticon page: its page shows its emoticons, fetches it, adds it and opens the try-out; Mine > Emoji lists it, and deletes it in edit mode. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anEmoticonPackAddedFromItsPageIsKeptUntilDeletedInMine() {
        val (main, content) = openPackPage("Happy")
        val b = content.binding as EmoticonBinding
        // The Happy pack holds three emoticons, which match the three strings checked in the store
        // below.
        assertEquals(3, b.emoticonList.adapter!!.itemCount)
        // A tap on the page itself does not close it.
        b.layoutContent.performClick()
        assertFalse(content.isFinishing)
        // The page finishes itself once the pack is fetched and added. Waiting for isFinishing
        // means the progress text and the try-out launch are in place for the next lines.
        Host.settleUntil { content.isFinishing }
        assertEquals("100%", b.tvProgress.text.toString())
        val tryout = shadowOf(content).nextStartedActivity
        assertEquals(TryoutKeyboardActivity::class.java.name, tryout.component!!.className)
        assertEquals(13, tryout.getIntExtra("key_tryout_type", 0))
        // The pack is stored under the upper-case key HAPPY, with its emoticons in their original
        // order.
        assertEquals(listOf("(^_^)", "(*^o^*)", "\\(^o^)/"), EmoticonStore.loadEmoticon("HAPPY").arr)

        // A fresh MainActivity, built from createIntent(main, 3), hosts the fragment tagged
        // MyFragment that is read below.
        val mine = Robolectric.buildActivity(MainActivity::class.java, MainActivity.IntentBuilder.createIntent(main, 3)).setup().get()
        Host.settle(1000)
        val my = mine.supportFragmentManager.findFragmentByTag("MyFragment") as StoreTabFragment
        (my.binding as StoreTabBinding).tabLayout.getTabAt(7)!!.select()
        val local = { my.childFragmentManager.fragments.filterIsInstance<LocalEmoticonFragment>().firstOrNull() }
        // Each poll lays the fragment's view out again, so child fragments added after the tab
        // select get their views before local() is checked.
        Host.settleUntil { Host.layout(my.requireView(), 1080, 1920); local()?.view != null }
        // Outside edit mode the list shows the pack under the tabs, without Delete.
        Host.settle(300)
        Host.layout(mine.window.decorView, 1080, 1920)
        val rows = local()!!.recyclerView
        val shown = rows.getChildAt(0)
        // These heights show that the list fills the screen below the tabs and that its first row
        // is really drawn.
        assertTrue(rows.height > 1000 && shown.height > 50)
        assertEquals("Happy\n(^_^)  (*^o^*)  \\(^o^)/", shown.findViewById<TextView>(R.id.tv_emocticon).text.toString())
        assertEquals(View.GONE, shown.findViewById<View>(R.id.delete_button_action).visibility)
        Host.writePng(mine.window.decorView, "mine_emoji")
        (my.binding as StoreTabBinding).editContent.performClick()
        Host.layout(rows, 1080, 1920)
        // In edit mode the adapter lists only the added pack, so adapter position 0 is Happy's
        // row.
        assertEquals(listOf("Happy"), (rows.adapter as LocalEmoticonAdapter).emoticons.map { it.title })
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.delete_button_action).performClick()
        Host.settle(500)
        // After the delete, loadKeys(false) is empty and loadEmoticon returns null, so the pack
        // has left both the key list and its stored entry.
        assertEquals(emptyList<String>(), EmoticonStore.loadKeys(false))
        assertEquals(null, EmoticonStore.loadEmoticon("HAPPY"))
    }

    /** The server's Tears pack, added from its page, gets a tab of its own on the keyboard's emoticon board, beside the built-in Sad. */
    @Test
    fun anAddedPackGetsItsOwnTabOnTheKeyboard() {
        val (_, content) = openPackPage("Tears")
        Host.settleUntil { content.isFinishing }

        // The callback fills this list later, during the looper's work; settleUntil below waits
        // for it.
        var keys: List<String> = emptyList()
        (FunModel.FunModelBuilder(FunModel.FunType.FUN_TYPE_EMOTICON).build() as LanreNiaModel).fetchCategories(object : LanreNiaModel.OnFetchCategoriesFinishListener {
            override fun onFetchCategoryFinish(categories: List<FunCategoryModel>) {
                keys = categories.map { it.key }
            }

            override fun onFetchCategoryError() {}
        })
        Host.settleUntil { keys.isNotEmpty() }
        // Filtering down to SAD and TEARS checks only their relative order: the added Tears comes
        // after the built-in Sad, whatever else the board lists.
        assertEquals(listOf("SAD", "TEARS"), keys.filter { it == "SAD" || it == "TEARS" })
    }
}
