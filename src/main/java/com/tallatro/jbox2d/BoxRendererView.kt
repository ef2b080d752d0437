/*
 * A Canvas view that, on its first start with elements set, creates a BoxRenderer fed by a
 * sensor-driven ElementSource. It also launches an online provider that loads the elements in its
 * own coroutine scope. Later starts reuse the renderer and only restart the frame loop.
 */
package com.tallatro.jbox2d

import android.content.Context
import android.hardware.SensorManager
import android.util.AttributeSet
import app.render.BoxRenderer
import app.render.ElementSource
import app.render.OnlineElementsProvider
import app.render.loadElements
import kotlinx.coroutines.launch
import ui.listener.AdCallbackAdapter

/**
 * 基于 Canvas + Box2D :jbox2d 的渲染视图（不使用 GLES/OpenGL ES2）
 */
open class BoxRendererView(context: Context, attrs: AttributeSet?) : RendererView(context, attrs) {

    /**
     * Renaming the setter's JVM name avoids a clash with the explicit setBoxElements method, which
     * would otherwise share its signature.
     */
    @set:JvmName("assignBoxElements")
    var boxElements: BoxElements? = null
    internal var loader: OnlineElementsProvider? = null
    var viewScale: Float = 1f

    /** 可选回调：加载开始、加载完成、加载失败（由调用方按需接入 UI） */
    var onLoadStart: (() -> Unit)? = null
    var onLoadEnd: (() -> Unit)? = null
    var onLoadError: (() -> Unit)? = null

    fun setBoxElements(boxElements: BoxElements) {
        this.boxElements = boxElements
    }

    fun start() {
        if (running) return
        // Before any renderer exists, onLoadStart fires only when elements are set; once a
        // renderer exists, onLoadEnd fires at once.
        if (renderer == null) { if (boxElements != null) onLoadStart?.invoke() } else onLoadEnd?.invoke()
        if (renderer == null) {
            // Without elements start returns here, leaving renderer null and running false.
            val data = boxElements ?: return
            val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            val elementSrc = ElementSource(sensorManager)
            val renderer = BoxRenderer(elementSrc)
            // The size may still be 0×0 before layout; onSizeChanged passes the real size on
            // later.
            renderer.setSize(width, height)
            this.renderer = renderer

            loader = OnlineElementsProvider(viewScale).also {
                it.viewRef = AdCallbackAdapter(this)
                val viewContext = context
                it.scope.launch {
                    it.loadElements(data, viewContext)
                }
            }
        }

        val r = renderer ?: return
        if (running) return

        // running must be true before invalidating so that onDraw keeps posting frames.
        running = true
        r.start()
        postInvalidate()
    }
}
