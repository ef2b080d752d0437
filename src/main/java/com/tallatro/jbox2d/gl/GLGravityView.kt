/*
 * Surface view that runs a PhysicsRenderer fed by a sensor-backed ElementSource, and loads element
 * sets through a WebViewSession. The init block builds the source from the SensorManager and
 * installs the renderer once. onResume wires the source's impulse callback to renderer.impulse and
 * starts it; onPause stops it and clears the callback, so no impulses arrive while paused.
 * setBoxElements applies the background colour and launches loading of the background and elements
 * on the main thread.
 */
package com.tallatro.jbox2d.gl

import android.content.Context
import android.content.res.Resources
import android.hardware.SensorManager
import android.util.AttributeSet
import com.tallatro.jbox2d.BoxElements
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.ads4.WallpaperSetResultListener
import app.physics.PhysicsRenderer
import app.render.ElementSource
import loader.LoadContinuation
import webview.WebViewSession
import app.util5.CommonUtils

open class GLGravityView(context: Context, attrs: AttributeSet?) :
    GL2SurfaceView(context, attrs) {

    val renderer: PhysicsRenderer

    val elementLoader: WebViewSession

    private var boxElements: BoxElements? = null

    init {
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val elementSource = ElementSource(sensorManager)
        renderer = PhysicsRenderer(elementSource)
        elementLoader = WebViewSession(context, WallpaperSetResultListener(this, 1))

        setRenderer(renderer)
    }

    final override fun onPause() {
        super.onPause()
        val elementSource = renderer.elementSource
        elementSource?.stop()
        elementSource?.impulseAction = null
    }

    final override fun onResume() {
        super.onResume()
        val elementSource = renderer.elementSource
        elementSource?.impulseAction = renderer::impulse
        elementSource?.start()
    }

    fun setBoxElements(boxElements: BoxElements) {
        // A set equal to the current one is ignored, so passing the same elements again does not
        // start a second load.
        if (boxElements == this.boxElements) {
            return
        }
        this.boxElements = boxElements
        renderer.clearColor = CommonUtils.parseColorRgb(boxElements.bgColor)
        val loader = elementLoader
        val bgUrl = boxElements.bgUrl
        val elements = boxElements.elements
        // The loader gets half the system density; for example, a density of 3.0 becomes 1.5.
        val density = Resources.getSystem().displayMetrics.density / 2f
        // The loader's Job becomes the parent of this coroutine and its handler catches failures,
        // so cancelling that Job also cancels this load.
        CoroutineScope(Dispatchers.Main + (loader.messages as Job) + (loader.handlers as CoroutineExceptionHandler)).launch {
            LoadContinuation(bgUrl, elements, density, loader)(this)
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
