/*
 * Contract for a renderer: drawing onto a canvas, resizing, start, stop and destroy.
 */
package app.render

import android.graphics.Canvas

interface Renderer {
    fun draw(canvas: Canvas)
    fun setSize(width: Int, height: Int)
    fun destroy()
    fun start()
    fun stop()
}
