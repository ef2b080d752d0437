/*
 * Holds mutable border drawing settings whose size defaults come from Dimens; padding builds
 * default Insets on first read and caches them in paddingInsets.
 */
package app.ui.border

import androidx.annotation.ColorInt

class BorderStyle {
  var shapeType = 1

  var cornerRadius = Dimens.PADDING_START

  var strokeWidth = Dimens.BORDER_WIDTH

  @ColorInt
  var startColor = -1996488705

  @ColorInt
  var endColor = -2013265920

  var shadowRadius = Dimens.SHADOW_RADIUS

  var shadowSpread = Dimens.INSET

  var offsetX = 0

  var offsetY = 0

  var paddingInsets: Insets? = null
  /**
   * Reading padding when paddingInsets is null stores new Insets of Dimens.PADDING on each side,
   * so later reads return that same object.
   */
  val padding: Insets
    get() = paddingInsets ?: Insets().also { paddingInsets = it }

  var visible = true

  class Insets(
      val left: Int = Dimens.PADDING,
      val top: Int = Dimens.PADDING,
      val right: Int = Dimens.PADDING,
      val bottom: Int = Dimens.PADDING
  )
}
