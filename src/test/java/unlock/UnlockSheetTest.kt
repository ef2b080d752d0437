/*
 * Follows the puzzle wallpaper save path. The entry activity is started first so the ads start as
 * they do at launch. PuzzleWallpaperActivity is then opened from a story template with one sticker
 * layer. Save shows the unlock sheet, and the sheet's button shows a rewarded-ad dialog.
 * Dismissing that dialog lets the view model's saved Uri arrive, after which the same button reads
 * the unlock-success string and starts the result page. ShadowDialog's latest-dialog tracking is
 * what tells the ad apart from the sheet.
 */
package unlock

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.TextView
import com.bralerix.ui.entry.EntryActivity
import com.bralerix.ui.maker.data.InsStoryTemplate
import com.bralerix.ui.puzzle.create.PuzzleWallpaperActivity
import com.ikeyboard.theme.silver.pink.minny.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.ContentServer
import start.Host

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UnlockSheetTest {

    /**
     * The puzzle editor's Save opens the unlock sheet; its button shows the rewarded ad (wp_unlock_rw),
     * the reward starts the save, and the sheet's Apply then opens the result page with the saved picture.
     */
    @Test
    fun rewardedAdUnlocksThePuzzleSaveAndApplyOpensTheSavedPicture() {
        // The splash, as the program starts, sets the ads going (its app-open ad is closed).
        ContentServer.ensureRunning()
        val main = Robolectric.buildActivity(EntryActivity::class.java,
            EntryActivity.newIntent(RuntimeEnvironment.getApplication(), "keyboard_more_theme")).setup().get()
        Host.settle(1800)
        // Closes the splash's app-open ad if one was shown; the ?. skips this when no dialog
        // exists.
        ShadowDialog.getLatestDialog()?.dismiss()
        val template = InsStoryTemplate("puzzle_sky", "Sky", null, "https://cdn.themes.example/res/wallpaper_sky.png",
            listOf(InsStoryTemplate.Layer("https://cdn.themes.example/res/sticker_star.png", 0.2f, 0.2f, 0.8f, 0.8f)))
        val puzzle = Robolectric.buildActivity(PuzzleWallpaperActivity::class.java,
            Intent(main, PuzzleWallpaperActivity::class.java).putExtra("extra_from_story_template", template)).setup().get()
        // Waits until the editor's record holds two layers, one more than the template lists, so
        // Save acts on a loaded template.
        Host.settleUntil { puzzle.binding.makerView.storyRecord?.layers?.size == 2 }
        puzzle.binding.tvSave.performClick()
        Host.settle(300)
        val sheet = puzzle.supportFragmentManager.findFragmentByTag("UnlockSheetFragment") as UnlockSheetFragment
        val action = sheet.requireView().findViewById<TextView>(R.id.tvAction)
        action.performClick()
        // The identity check waits until a dialog other than the sheet's own is the latest one,
        // which is taken as the ad.
        Host.settleUntil { ShadowDialog.getLatestDialog() !== sheet.dialog }
        val ad = ShadowDialog.getLatestDialog()
        // The ad's content view is expected to be a single TextView whose text names the ad type.
        assertEquals("Rewarded ad", (ad.window!!.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text)
        // Dismissing the ad is what the test expects to grant the reward and start the save; the
        // next wait depends on that.
        ad.dismiss()
        Host.settleUntil { puzzle.viewModel.savedUriLiveData.value != null }

        // The button's text changing to the success string shows the sheet saw the save finish.
        // The next click on it acts as Apply.
        assertEquals(puzzle.getString(R.string.unlock_successfully), action.text)
        action.performClick()
        Host.settle(300)
        val uri = shadowOf(puzzle).nextStartedActivity.getParcelableExtra<Uri>("key_make_result_uri")
        // Checks only that the result intent's Uri differs from Uri.EMPTY.
        assertNotEquals(Uri.EMPTY, uri)
    }
}
