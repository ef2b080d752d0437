/*
 * Provides a no-argument callback whose type selects between closing the page and picking a
 * replacement image for the selected layer.
 */
package app.puzzle2

import android.util.SizeF
import app.util3.launchSafely
import com.bralerix.ui.puzzle.create.PuzzleWallpaperActivity
import sticker.BitmapSticker
import tracking2.reportEvent
import tracking2.toBundle

class PuzzleSelectionHandler(
    private val activity: PuzzleWallpaperActivity,
    private val type: Int,
) : () -> Any {

    override fun invoke(): Any {
        // 0: close the page, else: pick an image for the selected layer
        when (type) {
            0 -> {
                activity.finish()
                return true
            }
            else -> {
                val mappedPoints = (activity.binding.makerView.selectedLayer as? BitmapSticker)?.mappedPoints
                // The target size is taken from the sticker's mapped corner coordinates. With
                // mappedPoints starting 10,20,110,20,10,220, the size is 100 by 200. It is null
                // when the selected layer isn't a BitmapSticker.
                activity.targetSize = if (mappedPoints != null) SizeF(mappedPoints[2] - mappedPoints[0], mappedPoints[5] - mappedPoints[1]) else null
                // Accepts any image MIME type.
                activity.pickImageLauncher.launchSafely("image/*")
                reportEvent(1, "puzzle_edit_page", "add_click", activity.viewModel.buildTrackSpec(false).toBundle())

                return Unit
            }
        }
    }

}
