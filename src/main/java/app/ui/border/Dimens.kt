/*
 * Converts fixed dp sizes to pixels through CommonUtils.dpToPx once, when the object is first
 * accessed.
 */
package app.ui.border

import app.misc.CommonUtils

object Dimens {
  val BORDER_WIDTH = CommonUtils.dpToPx(5.0f)
  val SHADOW_RADIUS = CommonUtils.dpToPx(7.0f)

  val PADDING_START = CommonUtils.dpToPx(5.0f)
  val PADDING = CommonUtils.dpToPx(5.0f)

  val INSET = CommonUtils.dpToPx(3.0f)
  val OFFSET = CommonUtils.dpToPx(3.0f)
}
