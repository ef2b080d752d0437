/*
 * Sets the main layout's padding from ratios of scale, using the same horizontal padding on both
 * sides.
 */
package app.theme.detail

import com.bralerix.ui.themes.detail.style2.ThemeDetailStyle2Activity
import databinding.ThemeStyle2Binding

// The last two constructor arguments are accepted but not used.
class PaddingUpdater(private val topRatio: Float, private val scale: Int, private val bottomRatio: Float, private val activity: ThemeDetailStyle2Activity, private val paddingPx: Int, unusedIndex: Int, unusedRatio: Float) : Runnable {
    override fun run() {
  // toInt truncates, so topRatio 0.125 with scale 1000 gives 125, and 0.1235 gives 123.
  val topOffset: Int = (topRatio * scale).toInt()
  val bottomOffset: Int = (bottomRatio * scale).toInt()
  val contentBinding = activity.binding as ThemeStyle2Binding
  val horizontalPadding: Int = paddingPx
  contentBinding.llMainLayout.setPadding(horizontalPadding, topOffset, horizontalPadding, bottomOffset)
}
}
