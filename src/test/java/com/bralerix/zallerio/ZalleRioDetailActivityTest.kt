/*
 * Drives the cool-font flow under Robolectric, from the store's home tab through a font's detail
 * screen, and checks what Apply and a rewarded unlock leave behind. openDetail is the shared entry
 * point. It starts the main screen and opens the store's cool font tab, then waits until the list
 * holds a resource row with the given id. It clicks that row, builds the detail activity from the
 * intent the main activity recorded, and waits for an action row in its preview. The first test
 * applies a free font and then types through the keyboard into a bare activity; the second goes
 * from the detail screen to a locked font's letter page and its unlock sheet. Both tests read the
 * applied font back from the ZalleRioFormatter singleton.
 */
package com.bralerix.zallerio

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import app.privolio.ZalleRioListFragment
import app.ui.HomeListFragment
import app.zallerio.ZalleRioActionHolder
import app.zallerio.ZalleRioActionItem
import com.bralerix.ui.entry.EntryActivity
import com.bralerix.ui.main.MainActivity
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import com.bralerix.zallerio.model.ZalleRioResourceItem
import com.ikeyboard.theme.silver.pink.minny.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import server.ContentServer
import start.Host
import state.CoolFontLetterState
import ui.binding2.MainBinding
import unlock.UnlockSheetFragment
import zallerio.ui.handlers.ZalleRioFormatter

@RunWith(RobolectricTestRunner::class)
class ZalleRioDetailActivityTest {

    /** Opens the store's cool font page and taps the font [key]: its detail screen, once its letters are shown. */
    private fun openDetail(key: String): ActivityController<ZalleRioDetailActivity> {
        // The cast to MainActivity holds only if Host.startMain returns that activity; the theme
        // button click is what brings up the store fragment read below.
        val main = Host.startMain() as MainActivity
        (main.binding as MainBinding).themeIV.performClick()
        Host.settle(500)
        val store = main.stickerStoreFragment
        store.binding!!.tabLayout.getTabAt(HomeListFragment.TAB_COOL_FONT)!!.select()
        // page and row are lambdas, so each call looks the fragment and its adapter up again; row
        // yields -1 until the page exists and holds a ZalleRioResourceItem whose resource id
        // equals key, and settleUntil polls for exactly that.
        val page = { store.childFragmentManager.fragments.filterIsInstance<ZalleRioListFragment>().singleOrNull() }
        val row = { page()?.adapter?.items?.indexOfFirst { it is ZalleRioResourceItem && it.resource.id == key } ?: -1 }
        Host.settleUntil { row() >= 0 }
        val list = page()!!.binding!!.recyclerView
        Host.layout(list, 1080, 1920)
        // row() is evaluated again after layout, so the clicked position matches the current
        // items.
        list.findViewHolderForAdapterPosition(row())!!.itemView.performClick()
        // The row click only records an intent on the main activity's shadow; the detail activity
        // is built by hand from that recorded intent.
        val controller = Robolectric.buildActivity(ZalleRioDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val detail = controller.get()
        // An action item must be present because the first test treats the last adapter position
        // as a ZalleRioActionHolder.
        Host.settleUntil { detail.previewAdapter.items.any { it is ZalleRioActionItem } }
        Host.layout(detail.binding!!.recyclerList, 1080, 1920)
        return controller
    }

    /** A free font's Apply on its detail screen makes it the keyboard's font and opens its try-out: typed letters come out in it. */
    @Test
    fun aFontAppliedFromItsDetailIsTheKeyboardsFont() {
        val controller = openDetail("font_bubble")
        val detail = controller.get()
        val grid = detail.binding!!.recyclerList
        // The last position is taken as the action row, so the cast fails if any other holder is
        // bound there.
        val action = grid.findViewHolderForAdapterPosition(detail.previewAdapter.itemCount - 1) as ZalleRioActionHolder
        assertEquals(detail.getString(R.string.action_apply_title), action.binding.btnAction.text.toString())
        action.binding.btnAction.performClick()
        assertEquals("font_bubble", ZalleRioFormatter.getInstance().current?.id)
        // Apply closes the page and opens the try-out keyboard for the font (type 10).
        assertTrue(detail.isFinishing)
        val tryout = shadowOf(detail).nextStartedActivity
        assertEquals(TryoutKeyboardActivity::class.java.name, tryout.component!!.className)
        assertEquals(10, tryout.getIntExtra("key_tryout_type", 0))
        // The detail controller is torn down before the typing part, so the keys go to a plain
        // Activity that has window focus, not to the try-out screen.
        controller.pause().stop().destroy()

        val activity = Robolectric.buildActivity(Activity::class.java).setup().windowFocusChanged(true).get()
        val field = EditText(activity)
        activity.setContentView(field)
        field.requestFocus()
        Host.startKeyboard(field)
        Host.tapKey('a'.code)
        Host.tapKey('b'.code)
        Host.tapKey(' '.code)
        // With the bubble font applied, 'a' and 'b' come out as ⓐⓑ, while the space passes through
        // unchanged.
        assertEquals("ⓐⓑ ", field.text.toString())
    }

    /**
     * A locked font's letter page: its unlock sheet's rewarded ad starts the font's download, whose progress
     * the sheet shows; then the sheet's Apply applies the font.
     */
    @Test
    fun aLetterPagesRewardedUnlockDownloadsThenAppliesTheFont() {
        // The splash, as the program starts, sets the ads going (its app-open ad is closed).
        ContentServer.ensureRunning()
        Robolectric.buildActivity(EntryActivity::class.java, EntryActivity.newIntent(RuntimeEnvironment.getApplication(), "keyboard_more_theme")).setup()
        Host.settle(1800)
        // The safe call lets the test go on when the splash shows no dialog.
        ShadowDialog.getLatestDialog()?.dismiss()
        val detail = openDetail("font_wide").get()
        // Position 0 of the detail list opens the letter page, which is built from the intent that
        // detail recorded.
        detail.binding!!.recyclerList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val letter = Robolectric.buildActivity(ZalleRioLetterActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        // Waiting for a non-null status keeps the LOCKED check from reading the view model before
        // it has posted anything.
        Host.settleUntil { letter.viewModel.status.value != null }
        assertEquals(CoolFontLetterState.LOCKED, letter.viewModel.status.value)
        letter.binding.actionText.performClick()
        Host.settle(300)
        val sheet = letter.supportFragmentManager.findFragmentByTag("UnlockSheetFragment") as UnlockSheetFragment
        val action = sheet.requireView().findViewById<TextView>(R.id.tvAction)
        action.performClick()
        // The ad counts as shown once the latest dialog is no longer the sheet's own; dismissing
        // it closes the ad and lets the reward start the download.
        Host.settleUntil { ShadowDialog.getLatestDialog() !== sheet.dialog }
        ShadowDialog.getLatestDialog().dismiss()
        Host.settle(800)
        // The label text is passed as the assertion message, so a failure shows what the sheet
        // displayed instead of a percentage.
        assertTrue(action.text.toString(), action.text.endsWith("%"))
        Host.settleUntil { letter.viewModel.status.value == CoolFontLetterState.APPLY }
        assertEquals(CoolFontLetterState.APPLY, letter.viewModel.status.value)

        // The same tvAction view found before the download now applies the font, so the sheet must
        // still hold that view.
        action.performClick()
        assertEquals("font_wide", ZalleRioFormatter.getInstance().current.id)
    }
}
