/*
 * Hosts one background view at a time and picks its kind from a WallpaperContent, reusing the
 * current child when it is already that kind. setData chooses the view, swaps it in only when the
 * instance changes, releases the old one if it is a ManagedTask, and starts the new one once
 * started is set. Touches reach the children only while they are enabled.
 */
package com.kk.wallpaper.pack.view

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.sensor.OrientationTracker
import com.kk.wallpaper.pack.WallpaperContent
import task.ManagedTask

/**
 * Draw image, video, parallax and simulation physics enginee .
 */
class WallpaperLayout : FrameLayout {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @JvmField
    var contentView: View? = null

    /**
     * Set from outside; while true, each setData call starts the view it picks, including a reused
     * one.
     */
    @JvmField
    var started = false

    /**
     * Copied into a gravity view each time one is chosen.
     */
    var viewScale = 1.0f

    /** Path of the touch effect shown over the wallpaper; null for none. */
    private var effect: String? = null

    /** Brush the user picked for drawing on the wallpaper. */
    private var currentBrush = 0

    /** While false, touches pass through to the views below. */
    private var touchEventEnabled = true

    fun setEffectPath(path: String?) {
        effect = path
    }

    fun setBrush(brush: Int) {
        currentBrush = brush
    }

    fun setTouchEventEnable(enable: Boolean) {
        touchEventEnabled = enable
    }

    /**
     * When disabled this returns false without dispatching, so no child sees the event.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean = touchEventEnabled && super.dispatchTouchEvent(ev)

    fun setData(wallpaperContent: WallpaperContent) {
        val curView = contentView
        val curViewScale = viewScale
        var willView: View? = null

        // The order sets priority: image, then video, then parallax only on a device with a
        // gyroscope, then box elements. For example, content with parallax and boxElements on a
        // device without a gyroscope gets the gravity view, and content with none of them leaves
        // willView null.
        when {
            wallpaperContent.imageUri != null -> {
                val view = curView as? ImageBackgroundView ?: ImageBackgroundView(context, null)
                view.setData(wallpaperContent.imageUri)
                willView = view
            }

            wallpaperContent.videoUri != null -> {
                val view = curView as? VideoBackgroundView ?: VideoBackgroundView(context, null)
                view.setData(wallpaperContent.videoUri)
                willView = view
            }

            wallpaperContent.parallax != null
                    && (OrientationTracker.hasGyroscope ?: run {
                        // Look up once whether the device has a gyroscope and cache the result.
                        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
                        val supported = sensorManager != null && sensorManager
                            .getSensorList(Sensor.TYPE_ALL).any { it.type == Sensor.TYPE_GYROSCOPE }
                        OrientationTracker.hasGyroscope = supported
                        supported
                    }) -> {
                val view = curView as? ParallaxBackgroundView ?: ParallaxBackgroundView(context, null)
                view.setData(wallpaperContent.parallax)
                willView = view
            }

            wallpaperContent.boxElements != null -> {
                val view = curView as? GravityBackgroundView ?: GravityBackgroundView(context, null)
                view.viewScale = curViewScale
                view.setData(wallpaperContent.boxElements)
                willView = view
            }
        }


        // With willView null, the old child is removed and released and nothing replaces it.
        if (willView != curView) {
            removeAllViews()
            contentView?.let {
                if (it is ManagedTask<*>) {
                    it.release()
                }
            }
            // Uses the layout's own size once it has been measured, otherwise MATCH_PARENT, as
            // when width is still 0 before the first layout.
            val willViewW = if (width > 0) width else LayoutParams.MATCH_PARENT
            val willViewH = if (height > 0) height else LayoutParams.MATCH_PARENT
            if (willView != null) addView(willView, LayoutParams(willViewW, willViewH))
            contentView = willView
        }

        if (started) {
            (willView as? ManagedTask<*>)?.apply {
                start()
            }
        }
    }
}
