/*
 * Updates the DIY theme preview. Index 0 applies a typeface to the text views, and any other index
 * sets the color of the dividers and the function bar.
 */
package app.tortaren.bind

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import com.bralerix.tortaren.DiyThemeSaveActivity

class PreviewTypefaceCallback(
    val activity: DiyThemeSaveActivity,
    val index: Int
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (index) {
            0 -> {
                data as Typeface? ?: return
                activity.mPreviewHolder.textViews.forEach {
                    it.typeface = data
                }
            }

            else -> {
                data as Int?
                if (data == 0) {
                    activity.mPreviewHolder.dividers.forEach {
                        it.visibility = View.INVISIBLE
                    }
                    activity.mPreviewHolder.functionLayout.setBackgroundColor(Color.TRANSPARENT)
                } else {
                    activity.mPreviewHolder.dividers.forEach {
                        it.setBackgroundColor(data!!)
                        it.visibility = View.VISIBLE
                    }
                    activity.mPreviewHolder.functionLayout.setBackgroundColor(data!!)
                    activity.mPreviewHolder.functionLayout.visibility = View.VISIBLE
                }
            }
        }

    }
}
