/*
 * Updates the DIY theme preview from one observed value. Index 0 recolors the tag labels and the
 * function view's text, and any other index sets a drawable on every icon container.
 */
package app.tortaren.bind

import android.graphics.Color
import android.graphics.drawable.Drawable
import com.bralerix.tortaren.DiyThemeSaveActivity

class PreviewTextColorCallback(
    val activity: DiyThemeSaveActivity,
    val index: Int
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (index) {
            0 -> {
                data as Int?
                if (data == Color.TRANSPARENT) return
                activity.mPreviewHolder.tagViews.forEach {
                    it.setTextColor(data!!)
                }
                activity.mPreviewHolder.functionView.setTextColor(data!!)
            }

            else -> {
                val drawable = data as Drawable? ?: return
                activity.mPreviewHolder.iconContainers.forEach {
                    it.background = drawable
                }
            }
        }
    }
}
