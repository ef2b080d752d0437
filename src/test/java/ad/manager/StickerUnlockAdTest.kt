package ad.manager

import android.widget.TextView
import app.sticker2.StickerListFragment
import app.ui.HomeListFragment
import com.bralerix.ui.list.StickerResViewItem
import com.bralerix.ui.main.MainActivity
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import editor.UnlockDialogFragmentAlt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.Host
import sticker.preview.StickerPreviewFragment
import ui.binding2.MainBinding

// A sandbox of its own, as a fresh process: the unlocked pack stays among the keyboard's stickers for the
// process, ahead of the packs that later tests add and look for.
@Config(instrumentedPackages = ["sticker.preview"])
@RunWith(RobolectricTestRunner::class)
class StickerUnlockAdTest {

    /**
     * A locked sticker pack's unlock shows the sticker rewarded ad (st_unlock_rw); the reward downloads the pack,
     * whose Apply opens the try-out keyboard with the apply banner (cf_apply_ba) in its ad slot.
     */
    @Test
    fun stickerRewardUnlocksAPackWhoseTryoutShowsTheApplyBanner() {
        Host.keyboardSetUp()
        val main = Host.startMain() as MainActivity
        (main.binding as MainBinding).themeIV.performClick()
        Host.settle(500)
        val store = main.stickerStoreFragment
        store.binding!!.tabLayout.getTabAt(HomeListFragment.TAB_STICKER)!!.select()
        val page = { store.childFragmentManager.fragments.filterIsInstance<StickerListFragment>().singleOrNull() }
        Host.settleUntil { page()?.adapter?.items?.isNotEmpty() == true }
        // The page's Star pack is locked; a tap on its row opens its preview.
        val row = page()!!.adapter.items.indexOfFirst { (it as? StickerResViewItem)?.res?.key == "sticker_star" }
        val rows = page()!!.binding!!.rvList
        Host.layout(rows, 1080, 1920)
        rows.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        Host.settle(300)
        val preview = page()!!.childFragmentManager.findFragmentByTag("StickerPreview") as StickerPreviewFragment
        preview.binding!!.subtitleText.performClick()
        Host.settle(300)
        (preview.childFragmentManager.findFragmentByTag("UnlockDialog") as UnlockDialogFragmentAlt).binding.btnUnlock.performClick()
        Host.settle(500)

        val ad = ShadowDialog.getLatestDialog()
        assertEquals("Rewarded ad", (ad.window!!.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text)
        ad.dismiss()
        Host.settleUntil { preview.stickerViewModel.progressData.value == 5 }
        preview.binding!!.subtitleText.performClick()
        val tryout = Robolectric.buildActivity(TryoutKeyboardActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        Host.settleUntil { tryout.binding.adContainer.childCount > 0 }
        assertTrue(tryout.binding.adContainer.childCount > 0)
    }
}
