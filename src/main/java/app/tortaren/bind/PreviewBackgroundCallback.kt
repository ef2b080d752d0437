/*
 * Pushes one picked value into the DIY theme preview, with index choosing the target and the type
 * that data must have.
 */
package app.tortaren.bind

import android.graphics.drawable.Drawable
import com.bralerix.tortaren.DiyThemeSaveActivity

class PreviewBackgroundCallback(
    val activity: DiyThemeSaveActivity,
    val index: Int
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (index) {
            0 -> {
                val color = data as Int?
                activity.mPreviewHolder.keyContainers.forEach {
                    it.setBackgroundColor(color!!)
                }
            }

            else -> {
                // Other indexes take a Drawable, and a null one leaves the function view
                // untouched.
                data as Drawable? ?: return
                activity.mPreviewHolder.functionView.background = data
            }
        }
    }
}
