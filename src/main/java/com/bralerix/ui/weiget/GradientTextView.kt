/*
 * Paints its text with a horizontal gradient; the shader spans the view's width, so it is rebuilt
 * whenever the size or the colours change.
 */
package com.bralerix.ui.weiget

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text painted with a left-to-right gradient from [startColor] to [endColor].
 */
class GradientTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Both colours start as the text colour at construction, so the gradient is flat until
     * applyGradient is called.
     */
    var startColor: Int = currentTextColor
    var endColor: Int = currentTextColor

    fun applyGradient(start: Int, end: Int) {
        startColor = start
        endColor = end
        updateShader(width)
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateShader(w)
    }

    private fun updateShader(w: Int) {
        // Before layout the width is 0 and the shader is null, so the text keeps its plain colour
        // until onSizeChanged builds the gradient.
        paint.shader = if (w > 0) {
            LinearGradient(0f, 0f, w.toFloat(), 0f, startColor, endColor, Shader.TileMode.CLAMP)
        } else {
            null
        }
    }
}
