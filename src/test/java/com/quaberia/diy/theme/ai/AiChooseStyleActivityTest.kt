/*
 * Runs the theme maker's AI background flow end to end in one Robolectric test with native
 * graphics. The maker's background page has a row that holds a nested list of AI tiles. Its first
 * tile starts a GET_CONTENT pick, which cropPicture answers, and the maker then starts
 * AiChooseStyleActivity. Tapping a style sets the view model's selected item, and the test polls
 * that item's promptId, status and targetOnlineUrl while the unlock sheet sends the picture and
 * the ad runs. That same object must then appear in DiyAiHelper.aiItemAlias and in the background
 * row's list, and its URL must become the maker's theme download URL.
 */
package com.quaberia.diy.theme.ai

import aigenerated.AiGeneratedViewHolder
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.diy.DiyAiHelper
import app.diy.background.BackgroundFragment
import app.theme.bgai.BackgroundCurrentEntry
import com.bralerix.plugin.track.TrackSpec
import com.quaberia.diy.theme.create.CreateThemeActivity
import com.quaberia.diy.theme.create.cropPicture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import start.Host
import theme.ai.dialog.AiUnlockDialogFragment

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AiChooseStyleActivityTest {

    /**
     * Each tap lays the list out first, so a holder is bound at the position before it is clicked.
     */
    private fun tap(rows: RecyclerView, position: Int) {
        Host.layout(rows, 1080)
        rows.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * The maker's AI row takes a gallery picture, cropped, to the AI style screen, which lists the
     * server's styles; a tapped style opens the unlock sheet, whose action sends the picture to the
     * generator and shows the rewarded ad; watched, it asks for the result, which the sheet shows and,
     * closed, leaves as the maker's background, a tile of the AI row.
     */
    @Test
    fun theMakersAiRowGeneratesTheTappedStyleIntoTheBackground() {
        val main = Host.startMain()
        val maker = Robolectric.buildActivity(CreateThemeActivity::class.java,
            CreateThemeActivity.Starter.createIntent(main, TrackSpec())).setup().get()
        Host.settle(2000)
        val page = maker.supportFragmentManager.fragments.filterIsInstance<BackgroundFragment>().single()
        val rows = page.binding.recyclerList
        // The row index is the first BackgroundCurrentEntry in the adapter; the same index is used
        // at the end to find the chosen item in that entry's list.
        val row = page.backgroundAdapter.items.indexOfFirst { it is BackgroundCurrentEntry }
        Host.layout(rows, 1080, 1920)
        val tiles = (rows.findViewHolderForAdapterPosition(row) as AiGeneratedViewHolder).binding.rvGenerated
        tap(tiles, 0)
        val pick = shadowOf(maker).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // cropPicture answers the pick and returns the picture, whose string form must later equal
        // the chosen style's originalUrl.
        val picture = cropPicture(maker, pick)
        Host.settle(300)

        val screen = Robolectric.buildActivity(AiChooseStyleActivity::class.java, shadowOf(maker).nextStartedActivity).setup().get()
        // More than one item is needed so that position 1, the style tapped below, exists.
        Host.settleUntil { screen.adapter.itemCount > 1 }
        val styles = screen.binding.rvStyle
        tap(styles, 1)
        Host.settle(300)
        val chosen = screen.viewModel.selectedStyleLiveData.value!!
        // assertSame requires the selection to hold the adapter's own item object.
        assertSame(screen.adapter.items[1], chosen.item)
        assertEquals(picture.toString(), chosen.originalUrl)

        val sheet = screen.supportFragmentManager.findFragmentByTag("aiUnlock") as AiUnlockDialogFragment
        sheet.binding.initialButton.performClick()
        // Both conditions must hold before the ad is closed: the generator request has set
        // promptId, and a dialog other than the sheet's is showing.
        Host.settleUntil { !chosen.promptId.isNullOrEmpty() && ShadowDialog.getLatestDialog() !== sheet.dialog }
        // The ad stand-in, watched to its end, rewards.
        ShadowDialog.getLatestDialog().dismiss()
        // The test waits for status 2 before checking the URL; a promptId of abc, for example,
        // must give a targetOnlineUrl ending in /abc.png.
        Host.settleUntil { chosen.status == 2 }
        assertSame(chosen, DiyAiHelper.aiItemAlias.value)
        assertTrue(chosen.targetOnlineUrl!!.endsWith("/${chosen.promptId}.png"))

        // Tapping the same style again reopens the aiUnlock sheet, this time with its success
        // layout visible.
        tap(styles, 1)
        Host.settle(300)
        val result = screen.supportFragmentManager.findFragmentByTag("aiUnlock") as AiUnlockDialogFragment
        assertEquals(View.VISIBLE, result.binding.successLayout.visibility)
        result.binding.closeButton.performClick()
        // Waiting on isAiTheme makes sure the following checks run only after the close button has
        // handed the result to the maker.
        Host.settleUntil { maker.viewModel.completeTheme.isAiTheme }
        assertTrue(screen.isFinishing)
        assertEquals(chosen.targetOnlineUrl, maker.viewModel.theme.downloadUrl)
        assertTrue(chosen in (page.backgroundAdapter.items[row] as BackgroundCurrentEntry).list)
        // The row list is laid out again so that the rendering shows the chosen item in the row.
        Host.layout(rows, 1080, 1920)
        Host.writePng(rows, "diy_ai_row")
    }
}
