/*
 * Applies one preview update on the DIY theme save screen, chosen by index. The update is either a
 * text and icon color, an icon container background color, or a purchase state that switches which
 * status views are shown.
 */
package app.tortaren.bind

import android.graphics.Color
import app.theme.PurchaseState
import com.bralerix.tortaren.DiyThemeSaveActivity
import app.util.ViewHelpers

class PreviewColorCallback(
    val activity: DiyThemeSaveActivity,
    val index: Int
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (index) {
            0 -> {
                data as Int?
                if (data == Color.TRANSPARENT) return
                activity.mPreviewHolder.textViews.forEach {
                    it.setTextColor(data!!)
                }
                activity.mPreviewHolder.functionViews.forEach {
                    it.setTextColor(data!!)
                }
                activity.mPreviewHolder.iconViews.forEach {
                    it.setColorFilter(data!!)
                }
            }

            1 -> {
                val color = data as Int?
                activity.mPreviewHolder.iconContainers.forEach {
                    it.setBackgroundColor(color!!)
                }
            }

            else -> {
                data as PurchaseState
                activity.binding.run {
                    // APPLY shows only the subtitle. Any other state hides the subtitle and
                    // progress bar and shows the overlay and title.
                    if (data == PurchaseState.APPLY) {
                        ViewHelpers.show(subtitleText)
                        ViewHelpers.hide(overlay)
                        ViewHelpers.hide(titleText)
                        ViewHelpers.hide(progressBar)
                    } else {
                        ViewHelpers.hide(subtitleText)
                        ViewHelpers.hide(progressBar)
                        ViewHelpers.show(overlay)
                        ViewHelpers.show(titleText)
                    }
                }
            }
        }
    }
}
