/*
 * Shows a parallax scene by loading its images, handing them to the renderer's shared bitmap list,
 * and letting orientation sensors drive the tilt. setParallax starts a load, and onImageLoaded
 * swaps the bitmaps in under a lock on that list and marks the textures for rebuilding. onResume
 * registers the sensor listeners, and onPause unregisters them and zeroes the offsets. release2
 * also cancels pending loads and frees the bitmaps, the GL program and the textures.
 */
package com.kk.parallax3d.gl.view

import android.content.Context
import android.hardware.SensorManager
import android.opengl.GLES20
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import com.kk.parallax3d.model.BitmapElement
import com.kk.parallax3d.model.Parallax
import app.image.load.loadImages
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.parallax.ParallaxRenderer
import app.parallax2.ParallaxTiltHandler
import app.sensor.OrientationTracker
import webview.WebViewSession
import app.util5.CommonUtils
import java.util.concurrent.Future
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs

open class ParallaxSurfaceView(
    context: Context,
    attrs: AttributeSet?
) : GL2SurfaceView(context, attrs){

    var onLoadStart: (() -> Unit)? = null
    var onLoadEnd: (() -> Unit)? = null
    var onLoadError: (() -> Unit)? = null
    private var parallax: Parallax? = null

    @JvmField
    val renderer: ParallaxRenderer = ParallaxRenderer()
    private val sensors: OrientationTracker = OrientationTracker(context)
    /**
     * The loader reads onLoadError when an error occurs, so later assignments reach it.
     */
    private val loader = WebViewSession(context, this::onImageLoaded, { onLoadError?.invoke() })
    private val interpolater = DecelerateInterpolator()

    companion object{
        const val INITIAL_STATE = 0
    }

    // Eases the magnitude of the value and keeps its sign
    fun easeSigned(v: Float): Float {
        val abs = abs(v)
        val e = interpolater.getInterpolation(abs)
        return if (v >= 0) e else -e
    }


    init {
        setRenderer(renderer)
        this.sensors.orientationListener = ParallaxTiltHandler(this, 0)
    }

    // Swaps the loaded bitmaps into the renderer
    private fun onImageLoaded(elements: List<BitmapElement>) {
        // Locking the list keeps this swap from interleaving with release2, which clears the same
        // list under the same lock.
        synchronized(this.renderer.bitmapElements) {
            this.renderer.bitmapElements.forEach {
                it.bitmap.recycle()
            }
            this.renderer.bitmapElements.clear()
            this.renderer.bitmapElements.addAll(elements)
        }
        // The renderer turns the new bitmaps into textures on its next frame.
        this.renderer.texturesDirty = true
        onLoadEnd?.invoke()
    }

    open fun release2(){
        this.parallax = null
        this.sensors.sensors.forEach {
            this.sensors.sensorManager.unregisterListener(this.sensors.sensorListener, it)
        }
        this.sensors.reset()

        // The loader's type holds the submitted futures, and cancelling them with interruption
        // stops loads still in progress.
        @Suppress("UNCHECKED_CAST")
        val futures = this.loader.type as ArrayList<Future<*>?>
        futures.forEach {
            it?.cancel(true)
        }

        futures.clear()

        synchronized(this.renderer.bitmapElements){
            this.renderer.bitmapElements.forEach {
                it.bitmap.recycle()
            }
            this.renderer.bitmapElements.clear()
        }

        GLES20.glDeleteProgram(this.renderer.program)
        this.renderer.releaseTextures()

    }

    final override fun onPause() {

        this.sensors.sensors.forEach {
            this.sensors.sensorManager.unregisterListener(this.sensors.sensorListener, it)
        }
        this.sensors.reset()

        // Zeroes the tilt offsets so drawing does not resume at the last tilt before the sensors
        // report again.
        this.renderer.offsetScaleX = 0f
        this.renderer.offsetScaleY = 0f
        super.onPause()
    }

    final override fun onResume() {

        this.sensors.sensors.forEach {
            this.sensors.sensorManager.registerListener(this.sensors.sensorListener, it, SensorManager.SENSOR_DELAY_GAME)
        }
        super.onResume()

    }

    fun setParallax(parallax: Parallax) {

        // Parallax is a data class, so an equal scene skips reloading even when it arrives as a
        // new object.
        if(this.parallax == parallax){
            return
        }

        this.onLoadStart?.invoke()

        this.sensors.reset()

        renderer.clearColor = CommonUtils.parseColorRgb(parallax.bgColor)

        // The load runs in the loader's context, and this.parallax is set right after launch, not
        // when loading finishes.
        MainScope().launch(loader.messages as CoroutineContext) {
            loadImages(this, parallax.elements, loader)
        }

        this.parallax = parallax
    }


}
