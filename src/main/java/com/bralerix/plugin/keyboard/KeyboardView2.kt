/*
 * Sizes itself to the layout's content plus padding, then paints every key in a single pass over
 * the layout's keys, shifting each key's position by the view's padding. Its properties are plain
 * fields, so changing them causes no redraw or remeasure on its own.
 */
package com.bralerix.plugin.keyboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import app.analytics2.ThemeBase

/**
 * Draws a [KeyboardLayout] as a still keyboard in a theme's look (previews): each key's
 * background (the theme's for that key, else [keyBackground], grown by [keyPadding]), its label and
 * its hint label. Text sizes are fractions of the key height.
 */
class KeyboardView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    var keyboardLayout: KeyboardLayout? = null
    var theme: ThemeBase? = null
    var keyBackground: Drawable? = null
    /**
     * Outset added on each side of a key's background bounds only; label and hint positions ignore
     * it.
     */
    val keyPadding = Rect()
    var hintLetterPadding = 0
    var hintLetterVerticalPadding = 0
    /**
     * Text size is key height times the ratio, so a 100 px key draws a one-character label at 50
     * px and a longer one at 30 px.
     */
    var letterRatio = 0.5f
    var labelRatio = 0.3f
    var hintLetterRatio = 0.2f
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Scratch rect reused for every key, so drawing allocates nothing per key.
     */
    private val bounds = Rect()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val layout = keyboardLayout
        // Without a layout the parent's specs decide the size; with one, the specs are ignored and
        // the size is exactly content plus padding.
        if (layout == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            setMeasuredDimension(
                layout.contentWidth + paddingLeft + paddingRight,
                layout.contentHeight + paddingTop + paddingBottom,
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val layout = keyboardLayout ?: return
        for (key in layout.keys) {
            val left = paddingLeft + key.keyLeft
            val top = paddingTop + key.keyTop
            // A theme drawable wins; with no theme or no themed drawable it falls back to
            // keyBackground, and when both are null the key gets no background.
            val background = theme?.getBackgroundDrawable(key) ?: keyBackground
            if (background != null) {
                background.setBounds(
                    left - keyPadding.left,
                    top - keyPadding.top,
                    left + key.keyWidth + keyPadding.right,
                    top + key.keyHeight + keyPadding.bottom,
                )
                background.draw(canvas)
            }
            val label = key.label
            if (label.isNotEmpty()) {
                // Code points, not chars, so a surrogate-pair emoji still counts as one character
                // and gets letterRatio, while "ab" gets labelRatio.
                val single = label.codePointCount(0, label.length) == 1
                paint.textSize = key.keyHeight * if (single) letterRatio else labelRatio
                paint.typeface = Typeface.DEFAULT
                // The height of "M" sets the baseline: a 100 px key with a 36 px "M" puts the
                // baseline 68 px below the key's top, centring capitals vertically.
                paint.getTextBounds("M", 0, 1, bounds)
                canvas.drawText(label, left + key.keyWidth / 2f, top + (key.keyHeight + bounds.height()) / 2f, paint)
            }
            val hint = key.hintLabel
            if (hint.isNotEmpty()) {
                paint.textSize = key.keyHeight * hintLetterRatio
                paint.typeface = Typeface.DEFAULT_BOLD
                // Subtracting ascent, which is negative, moves the baseline down, so the hint's
                // top lands hintLetterVerticalPadding below the key's top.
                canvas.drawText(
                    hint,
                    left + key.keyWidth - hintLetterPadding - paint.measureText(hint) / 2f,
                    top + hintLetterVerticalPadding - paint.ascent(),
                    paint,
                )
            }
        }
    }
}
