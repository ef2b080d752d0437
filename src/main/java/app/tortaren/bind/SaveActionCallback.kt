/*
 * Handles the DIY theme save screen's observed values and back navigation, dispatched by index.
 * Indexes 0 and 1 update the preview's background and key drawables, 2 handles a back press, and
 * any other index finishes with a tryout flag.
 */
package app.tortaren.bind

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.activity.OnBackPressedCallback
import com.bralerix.tortaren.DiyThemeSaveActivity
import diy.event.DiyPageExitEvent

class SaveActionCallback(
    val activity: DiyThemeSaveActivity,
    val index: Int
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (index) {
            0 -> {
                val background = data as Drawable? ?: return
                // Only bitmap drawables reach the background view; other drawable types are
                // ignored.
                if (background is BitmapDrawable) {
                    val bitmap = background.bitmap
                    activity.mPreviewHolder.backgroundView.setImageBitmap(bitmap)
                }
            }

            1 -> {
                val keyboard = data as Drawable? ?: return
                activity.mPreviewHolder.keyContainers.forEach {
                    it.background = keyboard
                }
            }

            2 -> {
                data as OnBackPressedCallback
                val theme = activity.getViewModel().theme
                val isSaved = theme?.isSaved == true
                // A saved theme leaves through finishWithTryout(false), while an unsaved one
                // reports the detail exit event before finishing.
                if (isSaved) {
                    activity.finishWithTryout(false)
                } else {
                    DiyPageExitEvent.DETAIL_EXIT.report(activity)
                    activity.finish()
                }
            }

            else -> {
                val enter = data as Boolean
                activity.finishWithTryout(enter)
            }
        }
    }
}
