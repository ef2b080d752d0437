package footer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

/**
 * Draws the "more" footer that a DragContainer reveals at the end of its list while it is dragged
 * past its last item: a rounded bar with the label, darker once the drag is far enough to act.
 */
class FooterDrawer private constructor(
    private val label: String,
    private val textSize: Float,
    private val cornerRadius: Float,
) {
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt()
        textSize = this@FooterDrawer.textSize
        textAlign = Paint.Align.CENTER
    }
    private val rect = RectF()

    /** Draws the footer in the area [left, top, right, bottom]; [ready] when releasing would act. */
    fun draw(canvas: Canvas, left: Float, top: Float, right: Float, bottom: Float, ready: Boolean) {
        if (right - left <= 0f) return
        barPaint.color = if (ready) 0xFF283593.toInt() else 0xFF7986CB.toInt()
        rect.set(left, top, right, bottom)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, barPaint)
        // The label is written one letter a line, as the bar is narrow and tall.
        val lineHeight = textPaint.fontSpacing
        var y = (top + bottom) / 2f - lineHeight * (label.length - 1) / 2f - (textPaint.ascent() + textPaint.descent()) / 2f
        for (c in label) {
            canvas.drawText(c.toString(), (left + right) / 2f, y, textPaint)
            y += lineHeight
        }
    }

    class FooterDrawerBuilder(context: Context) {
        private val density = context.resources.displayMetrics.density

        fun build(): FooterDrawer = FooterDrawer("MORE", 12f * density, 8f * density)
    }
}
