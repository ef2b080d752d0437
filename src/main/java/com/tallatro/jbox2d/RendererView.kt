/*
 * A base view that hands drawing and resizing to its renderer and draws nothing while renderer is
 * null. While running is true, each onDraw posts the next animation frame, so stop ends the loop
 * by clearing the flag after stopping the renderer.
 */
package com.tallatro.jbox2d

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import androidx.annotation.CallSuper
import app.render.Renderer

/**
 * 基于渲染器（Renderer）的通用自定义 View 基类。
 * 负责 [Renderer] 的绘制、尺寸变更以及停止（[stop]）。
 */
abstract class RendererView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var running = false
    /** 当前使用的渲染器实例，为空时不绘制。 */
    var renderer: Renderer? = null

    @CallSuper
    fun stop() {
        renderer?.stop()
        running = false
    }

    final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        renderer?.setSize(w, h)
    }

    final override fun onDraw(canvas: Canvas) {
        // 使用渲染器绘制
        renderer?.draw(canvas)

        if (running) postInvalidateOnAnimation()
    }
}
