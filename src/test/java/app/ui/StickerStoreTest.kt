package app.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.board.BoardType
import app.board.module.FunPanelPage
import app.keyboard.ui.KeyboardUtils
import app.sticker3.StickerGroupView
import app.sticker3.StickerPanel
import com.bralerix.utils.IntentPack
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunModel
import com.ikeyboard.theme.silver.pink.minny.R
import lanrenia.StickerFunPanel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import plugin.PluginBase
import sticker.preview.StickerPreviewFragment
import app.privolio.ZalleRioListFragment
import app.sticker2.StickerListFragment
import app.sticker2.StickerResViewHolder
import com.bralerix.ui.britenix.list.BritenixViewItem
import com.bralerix.ui.list.StickerResViewItem
import com.bralerix.ui.detail.StickerDetailActivity
import com.bralerix.ui.main.MainActivity
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import com.bralerix.zallerio.model.ZalleRioResourceItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import android.view.ViewGroup
import android.widget.TextView
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import peltelix.BritenixListFragment
import peltelix.TextHolder
import databinding.FragmentKaomojiListBinding
import theme.list.BritenixPreviewDialogFragment
import ui.binding2.UnlockPanelBinding
import unlock.UnlockSheetFragment
import start.Host
import ui.binding2.MainBinding
import ui.binding2.StoreTabBinding
import app.store.tabs.StoreTabFragment
import ui.binding2.StickerDetailBinding
import editor.UnlockDialogFragment

/**
 * The main screen's store tab: its pages (cool fonts, stickers, text art...) list their items from the server;
 * a sticker pack opened there is added to the keyboard's sticker board, and its stickers are sent from there.
 */
@RunWith(RobolectricTestRunner::class)
class StickerStoreTest {

    /** Opens the store tab at page [tab] as a user does and returns the [shown] items of that page once there are any (10 s at most). */
    private inline fun <reified T : Fragment> openStorePage(tab: Int, crossinline shown: (T) -> List<String?>): List<String?> =
        shown(storePage<T>(tab) { shown(it) })

    /** The page at [tab] of the store tab, once [shown] lists items on it. */
    private inline fun <reified T : Fragment> storePage(tab: Int, crossinline shown: (T) -> List<String?>): T {
        val main = Host.startMain() as MainActivity
        (main.binding as MainBinding).themeIV.performClick()
        Host.settle(500)
        val store = main.stickerStoreFragment
        store.binding!!.tabLayout.getTabAt(tab)!!.select()
        val page = { store.childFragmentManager.fragments.filterIsInstance<T>().singleOrNull() }
        Host.settleUntil { !page()?.let(shown).isNullOrEmpty() }
        return page()!!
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
        assertEquals(listOf("sticker_cat", "sticker_dog", "sticker_star"), packs)
    }

    /** Scrolling the sticker page to its end asks the server for its next page (it has none: no more are asked for). */
    @Test
    fun stickerPageLoadsMoreOnScroll() {
        val page = storePage<StickerListFragment>(HomeListFragment.TAB_STICKER) { it.adapter.items.filterIsInstance<StickerResViewItem>().map { i -> i.res.key } }
        assertTrue(page.viewModel.canLoadMore)
        val rows = page.binding!!.rvList
        Host.layout(rows, 1080, 200)
        rows.scrollBy(0, 10000)
        Host.settleUntil { !page.viewModel.canLoadMore }
        assertFalse(page.viewModel.canLoadMore)
    }

    @Test
    fun textArtPageListsItsItems() {
        val items = openStorePage<BritenixListFragment>(HomeListFragment.TAB_TALLETOR) { page ->
            page.adapter.currentList.filterIsInstance<BritenixViewItem>().map { it.key }
        }
        assertEquals(listOf("talletor_heart", "talletor_cat"), items)
    }

    /** A text-art pack's Add opens its preview; a tap there offers the unlock, and once its reward is earned the pack is downloaded and its row shows it added. */
    @Test
    fun aTextArtPackUnlockedFromItsPreviewShowsAddedOnItsRow() {
        val page = storePage<BritenixListFragment>(HomeListFragment.TAB_TALLETOR) { p -> p.adapter.currentList.filterIsInstance<BritenixViewItem>().map { it.key } }
        val rows = (page.binding as FragmentKaomojiListBinding).rvList
        Host.layout(rows, 1080, 1920)
        (rows.findViewHolderForAdapterPosition(0) as TextHolder).getBtnAdd().performClick()
        Host.settle(300)
        val preview = page.childFragmentManager.findFragmentByTag("BritenixPreviewFragment") as BritenixPreviewDialogFragment
        Host.settleUntil { preview.viewModel.item.value != null }
        // A preview that loaded shows no error.
        assertEquals(View.GONE, preview.binding!!.viewDetailStatus.visibility)
        Host.layout(preview.binding!!.rvResList, 1080, 1600)
        // Taps closer than a second apart in one window count once (DebouncedClickListener).
        Host.settle(1000)
        preview.binding!!.rvResList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Host.settle(300)
        val sheet = page.requireActivity().supportFragmentManager.findFragmentByTag("UnlockSheetFragment") as UnlockSheetFragment
        (sheet.realBinding as UnlockPanelBinding).unlockLayout.tvAction.performClick()
        Host.settleUntil { preview.viewModel.state.value == 3 }
        Host.settle(500)
        Host.layout(rows, 1080, 1920)
        assertEquals(View.VISIBLE, (rows.findViewHolderForAdapterPosition(0) as TextHolder).getBtnAdded().visibility)
    }

    /** A tap on a pack's row opens its preview; the pack added there and the preview closed, its row shows it added. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPackAddedFromItsPreviewShowsAddedOnItsRow() {
        Host.keyboardSetUp()
        val page = storePage<StickerListFragment>(HomeListFragment.TAB_STICKER) { it.adapter.items.filterIsInstance<StickerResViewItem>().map { i -> i.res.key } }
        val rows = page.binding!!.rvList
        val cat = page.adapter.items.indexOfFirst { it is StickerResViewItem && it.res.key == "sticker_cat" }
        Host.layout(rows, 1080, 1920)
        (rows.findViewHolderForAdapterPosition(cat) as StickerResViewHolder).binding.root.performClick()
        Host.settle(300)
        val preview = page.childFragmentManager.findFragmentByTag("StickerPreview") as StickerPreviewFragment
        preview.binding!!.subtitleText.performClick()
        Host.settleUntil { preview.stickerViewModel.progressData.value == 5 }
        preview.binding!!.icon.performClick()
        Host.settle(300)
        Host.layout(rows, 1080, 1920)
        val row = (rows.findViewHolderForAdapterPosition(cat) as StickerResViewHolder).binding
        assertEquals(View.VISIBLE, row.addedButton.visibility)
        assertEquals(View.GONE, row.addButton.visibility)
        Host.writePng(rows, "sticker_list_added")
    }

    /** Opens the Cat pack from the sticker page, adds it from its preview, then opens the keyboard's sticker board on a field. */
    private fun addCatPackAndOpenStickerBoard(): Pair<EditText, List<StickerPanel>> {
        Host.keyboardSetUp()
        val page = storePage<StickerListFragment>(HomeListFragment.TAB_STICKER) { it.adapter.items.filterIsInstance<StickerResViewItem>().map { i -> i.res.key } }
        // What a tap on the pack's row runs (its ItemClickListener, type 3).
        StickerListFragment.openStickerPreview(page, page.adapter.items.filterIsInstance<StickerResViewItem>().single { it.res.key == "sticker_cat" })
        Host.settle(300)
        val preview = page.childFragmentManager.findFragmentByTag("StickerPreview") as StickerPreviewFragment
        assertEquals("Cat", preview.binding!!.actionText.text.toString())
        // A moment after it opens, it turns to the tapped (first) sticker; the counter counts the pack's two stickers, not the banner's loop pages.
        Host.settleUntil { preview.binding!!.titleText.text.toString() == "1/2" }
        assertEquals("1/2", preview.binding!!.titleText.text.toString())
        Host.writePng(preview.dialog!!.window!!.decorView, "sticker_preview")
        preview.binding!!.subtitleText.performClick()
        Host.settleUntil { preview.stickerViewModel.progressData.value == 5 }
        return openStickerBoard()
    }

    /** Opens the keyboard's sticker board on a field of a shown screen. */
    private fun openStickerBoard(): Pair<EditText, List<StickerPanel>> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().windowFocusChanged(true).get()
        val field = EditText(activity)
        activity.setContentView(field)
        field.requestFocus()
        Host.startKeyboard(field)
        Host.tapKey(-3)
        val funPanel = KeyboardUtils.getModule<PluginBase>(BoardType.BOARD_EMOJI) as FunPanelPage
        funPanel.bottomView.getChildAt(2).findViewById<android.view.View>(R.id.fun_bottom_image).performClick()
        val board = (funPanel.funContainerView!!.listeners[FunModel.FunType.FUN_TYPE_STICKER] as StickerFunPanel).stickerLayout
        Host.settleUntil { board.pageAdapter.pages.size > 1 }
        pages = board.pageAdapter.pages
        return field to board.pageAdapter.pages.filterIsInstance<StickerPanel>()
    }

    /** The sticker board's pages that [openStickerBoard] found. */
    private var pages: List<View> = emptyList()

    /**
     * A server pack not added yet shows on the keyboard's sticker board under a mask; a tap there opens its detail page:
     * close, share, the pack's icon, title and stickers, and Download apart from one another; Download opens the download dialog,
     * which ends in its success state once the stickers are in, and its Apply opens the try-out keyboard.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPackNotAddedOnTheKeyboardOpensItsDetailPageWhoseDownloadThenApplyWork() {
        Host.keyboardSetUp()
        Host.startMain()
        openStickerBoard()
        val locked = pages.filterIsInstance<StickerGroupView>().first { it.stickerGroup?.key == "sticker_cat" }
        assertEquals(View.VISIBLE, locked.maskView.visibility)
        locked.maskView.performClick()
        var sent: Intent? = null
        Host.settleUntil { sent = sent ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; sent != null }
        val target = sent!!.getParcelableExtra<IntentPack>("key_intent")?.className ?: sent!!.component!!.className
        assertEquals(StickerDetailActivity::class.java.name, target)
        val detail = Robolectric.buildActivity(StickerDetailActivity::class.java, sent).setup().get()
        Host.settle(300)
        val screen = detail.window.decorView
        Host.layout(screen, 1080, 1920)
        Host.writePng(screen, "sticker_detail")
        val page = detail.binding as StickerDetailBinding
        assertEquals("Cat", page.tvTitle.text.toString())
        assertEquals(2, page.rvList.childCount)
        val shown = listOf(page.ivClose, page.ivShare, page.ivIcon, page.tvTitle, page.rvList.getChildAt(0), page.rvList.getChildAt(1), page.tvDownload)
            .map { IntArray(2).let { at -> it.getLocationInWindow(at); Rect(at[0], at[1], at[0] + it.width, at[1] + it.height) } }
        shown.forEach { assertTrue("$it too small", it.width() >= 24 && it.height() >= 24) }
        shown.forEachIndexed { i, r -> shown.drop(i + 1).forEach { assertFalse("$r overlaps $it", Rect.intersects(r, it)) } }
        assertEquals(detail.getString(R.string.download), page.tvDownload.text.toString())
        page.tvDownload.performClick()
        Host.settleUntil { page.tvApply.visibility == View.VISIBLE }
        assertEquals(View.GONE, page.tvDownload.visibility)
        assertEquals(detail.getString(R.string.apply), page.tvApply.text.toString())
        Host.layout(screen, 1080, 1920)
        Host.writePng(screen, "sticker_detail_downloaded")
        // The download dialog that Download opened ends in its success state, with its own Apply.
        val dialog = detail.supportFragmentManager.findFragmentByTag("DownloadDialog") as UnlockDialogFragment
        val sheet = dialog.requireDialog().window!!.decorView
        Host.layout(sheet, 1080)
        Host.writePng(sheet, "sticker_download_dialog")
        assertEquals(detail.getString(R.string.download_theme_success_text), dialog.binding.tvStatus.text.toString())
        assertEquals(View.GONE, dialog.binding.flDownload.visibility)
        val apply = dialog.binding.tvAction
        assertEquals(detail.getString(R.string.apply), apply.text.toString())
        assertTrue(apply.isShown && apply.width >= 24 && apply.height >= 24)
        apply.performClick()
        Host.settle(100)
        assertFalse(dialog.isAdded)
        assertEquals(TryoutKeyboardActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
    }

    /**
     * A locked pack's Unlock on its detail page (opened from the keyboard's masked Star) offers the unlock dialog; its Unlock shows one
     * rewarded ad, whose reward downloads the pack once while the dialog shows its download view, then its success with Apply.
     * A sandbox of its own (the config): the unlocked Star stays among the keyboard's stickers for the process.
     */
    @Test
    @Config(instrumentedPackages = ["app.detail"])
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aLockedPacksUnlockOnItsDetailPageShowsOneAdAndDownloadsOnce() {
        Host.keyboardSetUp()
        Host.startMain()
        openStickerBoard()
        pages.filterIsInstance<StickerGroupView>().first { it.stickerGroup?.key == "sticker_star" }.maskView.performClick()
        var sent: Intent? = null
        Host.settleUntil { sent = sent ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; sent != null }
        val detail = Robolectric.buildActivity(StickerDetailActivity::class.java, sent).setup().get()
        Host.settle(300)
        val page = detail.binding as StickerDetailBinding
        var downloads = 0
        detail.detailViewModel.unlockStateData.observeForever { if (it == 4) downloads++ }
        page.tvUnlock.performClick()
        Host.settle(300)
        val dialog = detail.supportFragmentManager.findFragmentByTag("UnlockDialog") as UnlockDialogFragment
        val ads = { ShadowDialog.getShownDialogs().filter { (it.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as? TextView)?.text == "Rewarded ad" } }
        dialog.binding.btnUnlock.performClick()
        Host.settle(500)
        ads().forEach { it.dismiss() }
        Host.settleUntil { page.tvApply.visibility == View.VISIBLE }
        Host.settle(1000)
        assertEquals(1, ads().size)
        assertEquals(1, downloads)
        val sheet = dialog.requireDialog().window!!.decorView
        Host.layout(sheet, 1080)
        Host.writePng(sheet, "sticker_unlock_dialog")
        assertEquals(detail.getString(R.string.download_theme_success_text), dialog.binding.tvStatus.text.toString())
        assertTrue(dialog.binding.tvAction.isShown)
    }

    /** Mine > Sticker lists the app's default pack, which has no delete, before any pack is added. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun mineListsTheDefaultStickerPack() {
        val main = Host.startMain() as MainActivity
        (main.binding as MainBinding).myAppIV.performClick()
        Host.settle(500)
        val mine = main.supportFragmentManager.fragments.filterIsInstance<StoreTabFragment>().single()
        (mine.binding as StoreTabBinding).tabLayout.getTabAt(3)!!.select()
        val page = { mine.childFragmentManager.fragments.filterIsInstance<StickerStoreFragment>().singleOrNull() }
        Host.settleUntil { page()?.adapter?.groups.isNullOrEmpty().not() }
        assertEquals(listOf("Default"), page()!!.adapter.groups.map { it.name })
        (mine.binding as StoreTabBinding).editContent.performClick()
        Host.layout(page()!!.requireView(), 1080, 1920)
        Host.writePng(page()!!.requireView(), "mine_stickers")
        val rows = page()!!.ultimateRecyclerView!!.recyclerView
        val row = rows.findViewHolderForAdapterPosition(0) as StickerStoreFragment.GroupViewHolder
        assertEquals(View.GONE, row.deleteView.visibility)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPackAddedFromItsPreviewShowsAmongTheKeyboardsStickers() {
        val (_, panels) = addCatPackAndOpenStickerBoard()
        assertEquals(listOf("sticker_cat"), panels.map { it.stickerGroup.key })
    }

    /** A pack opened from the keyboard's recommended stickers (ActionFunction kind 0), downloaded on its detail page, shows among the keyboard's stickers. */
    @Test
    fun aPackDownloadedOnItsDetailPageShowsAmongTheKeyboardsStickers() {
        Host.keyboardSetUp()
        val page = storePage<StickerListFragment>(HomeListFragment.TAB_STICKER) { it.adapter.items.filterIsInstance<StickerResViewItem>().map { i -> i.res.key } }
        val dog = page.adapter.items.filterIsInstance<StickerResViewItem>().single { it.res.key == "sticker_dog" }
        val detail = Robolectric.buildActivity(StickerDetailActivity::class.java,
            StickerDetailActivity.createIntent(page.requireContext(), dog, "keyboard_top_recommend_sticker")).setup().get()
        Host.settle(300)
        val buttons = detail.binding as StickerDetailBinding
        // A pack not yet added offers Download; once downloaded, Apply.
        assertEquals(View.VISIBLE, buttons.tvDownload.visibility)
        buttons.tvDownload.performClick()
        Host.settleUntil { buttons.tvApply.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, buttons.tvApply.visibility)
        assertEquals(listOf("sticker_dog"), openStickerBoard().second.map { it.stickerGroup.key })
    }

    /** A tap on a sticker of the board sends its image to the app being typed in. */
    @Test
    fun aStickerTappedOnTheKeyboardIsSentToTheAppTypedIn() {
        val (field, panels) = addCatPackAndOpenStickerBoard()
        val grid = panels.single().recyclerView
        Host.layout(grid, 1080, 600)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val app = RuntimeEnvironment.getApplication()
        var sent: Intent? = null
        Host.settleUntil { sent = sent ?: shadowOf(app).nextStartedActivity; sent != null }
        assertEquals(Intent.ACTION_SEND, sent!!.action)
        assertEquals(field.context.packageName, sent!!.`package`)
        assertNotNull(sent!!.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM))
    }
}
