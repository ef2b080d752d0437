package app.layer

import android.graphics.Canvas
import android.graphics.Paint
import sticker.Sticker

class OutlineLayer(layer: Sticker, strokeColor: Int, strokeWidth: Float) :
    LayerWrapper(layer) {

    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = strokeColor
        this.strokeWidth = strokeWidth
        this.style = Paint.Style.STROKE
    }

    final override fun draw(canvas: Canvas) {
        // Content is drawn before the frame so the outline stays on top.
        super.draw(canvas)
        // Connects the four corner points into a closed frame
        val matrix = layer.getPoints()!!
        // getPoints is read as four x,y corner pairs and must hold at least eight values.
        canvas.drawLine(matrix[0], matrix[1], matrix[2], matrix[3], paint)
        canvas.drawLine(matrix[2], matrix[3], matrix[4], matrix[5], paint)
        canvas.drawLine(matrix[4], matrix[5], matrix[6], matrix[7], paint)
        canvas.drawLine(matrix[6], matrix[7], matrix[0], matrix[1], paint)
    }
}
