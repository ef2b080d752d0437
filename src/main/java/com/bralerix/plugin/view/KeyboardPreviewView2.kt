/*
 * Shows a themed keyboard preview. On the first layout it styles the assigned PluginKeyboardView
 * holder's suggestion strip, keys and background from the holder's theme, and scales the keyboard
 * to the container width. Depending on theme flags, it then adds a gravity layer with sensor
 * tracking, a video player for the theme's preview URI, or a gyroscope-driven parallax surface to
 * the holder's container. Finally it posts the holder's start runnable after 300 ms, guarded by
 * the scheduled flag. Detaching stops video, drops pending handler work and releases the parallax
 * and gravity resources, while isPrepared keeps the setup to one pass per view.
 */
package com.bralerix.plugin.view

import android.content.Context
import android.graphics.Color
import android.graphics.LightingColorFilter
import android.graphics.Paint
import android.hardware.SensorManager
import android.os.AsyncTask
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ikeyboard.theme.silver.pink.minny.R
import com.kk.parallax3d.gl.view.ParallaxSurfaceView
import com.bralerix.gravity.GravityView
import com.bralerix.plugin.keyboard.KeyboardLayout
import com.bralerix.plugin.keyboard.KeyboardView2
import com.bralerix.plugin.keyboard.PluginKeyboardView
import com.bralerix.widget.VideoPlayer
import device.DeviceUtils
import app.dispatch2.DispatchRunnable
import entry.GravityController
import parallax.render.ParallaxView
import sensor.OrientationTracker

/**
 * Holds no state beyond the holder and the one-shot flag, so previewHolder must be set before the
 * first layout pass for any setup to happen.
 */
class KeyboardPreviewView2 constructor(
    context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs) {

    /**
     * The holder owns every child view, the theme and the handler that onLayout and
     * onDetachedFromWindow operate on; this view only drives them.
     */
    var previewHolder: PluginKeyboardView? = null
    /**
     * Set to true at the end of the first onLayout and never reset here, so every later layout
     * skips setup.
     */
    var isPrepared = false

    /**
     * Undoes what onLayout started, so the preview stops playing, posting and sensing once it is
     * removed.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        val holder = previewHolder
        if (holder != null) {
            // Clearing scheduled lets onLayout post the start runnable again, but only while
            // isPrepared is false.
            holder.scheduled = false
            holder.stopVideo()
            // A null token removes every pending callback and message, including the delayed start
            // runnable posted in onLayout.
            holder.handler.removeCallbacksAndMessages(null)
        }

        val holder2 = previewHolder
        if (holder2 != null) {
            holder2.handler.removeCallbacksAndMessages(null)
            // The parallax view is released only here and is not rebuilt on reattach, because
            // isPrepared stays true.
            holder2.parallaxView?.release()
            // The gravity layer's sensor tracking stops and its keyboard receiver is unregistered
            // here too, so neither keeps the preview and its context once it has left the window.
            holder2.gravityController?.let {
                it.stopTracking()
                LocalBroadcastManager.getInstance(it.context).unregisterReceiver(it.keyboardReceiver)
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // isPrepared is set even when previewHolder is null, so a holder assigned after the first
        // layout is not set up by this block.
        if (!isPrepared) {
            val holder = previewHolder
            if (holder != null) {
                val theme = holder.theme

                val suggestionStripBackground =
                    theme.getDrawableByName("suggestionStripBackground")
                holder.suggestionStrip.background = suggestionStripBackground
                // A zero from getColorIndex counts as no color and falls back to the resource
                // color, so a theme color of fully transparent black also falls back.
                var colorSuggested = theme.getColorIndex("colorSuggested")
                if (colorSuggested == 0) {
                    colorSuggested = ContextCompat.getColor(holder.context, R.color.suggested_word_color)
                }
                // LightingColorFilter multiplies each channel by colorSuggested and adds zero, so
                // white arrow icons take exactly that color.
                holder.suggestionLeft.colorFilter = LightingColorFilter(colorSuggested, 0x00000000)
                holder.suggestionRight.colorFilter = LightingColorFilter(colorSuggested, 0x00000000)

                val resources = holder.context.resources
                val container = holder.container
                // Inner width of the container. Before the container is measured this is zero,
                // which makes the keyboard 0 by 0.
                val containerWidth = container.width - container.paddingLeft - container.paddingRight

                // Scale the keyboard to the container width
                val original_w = resources.getDimensionPixelSize(R.dimen.keyboardWidth)
                val original_h = resources.getDimensionPixelSize(R.dimen.keyboardHeight)

                // Keeps the aspect ratio: an inner width of 540 with keyboardWidth 1080 and
                // keyboardHeight 600 gives ratio 0.5, so w is 540 and h is 300.
                val ratio = containerWidth.toFloat() / original_w
                val h_scaled = (ratio * original_h)

                // w goes back through the float ratio, and toInt truncates, so it can end up one
                // pixel below containerWidth.
                val w = (ratio * original_w).toInt()
                val h = h_scaled.toInt()

                val keyboardLayout = KeyboardLayout(holder.context, w, h)
                holder.keyboardLayout = keyboardLayout
                val keyboardView2 = holder.keyboardView
                keyboardView2.keyboardLayout = keyboardLayout

                keyboardView2.theme = theme

                val keyBackground = theme.getDrawableByName("keyBackground")
                keyboardView2.keyBackground = keyBackground
                // getPadding writes the drawable's padding into keyPadding; a null keyBackground
                // leaves keyPadding unchanged.
                keyBackground?.getPadding(keyboardView2.keyPadding)
                val keyboardResources = keyboardView2.resources
                keyboardView2.hintLetterPadding =
                    keyboardResources.getDimensionPixelSize(R.dimen.key_hint_letter_padding)
                keyboardView2.hintLetterVerticalPadding =
                    keyboardResources.getDimensionPixelSize(R.dimen.key_hint_letter_vertical_padding)
                // With base and pbase both 1, getFraction returns the stored fraction value
                // itself.
                keyboardView2.letterRatio =
                    keyboardResources.getFraction(R.fraction.key_letter_ratio, 1, 1)
                keyboardView2.labelRatio =
                    keyboardResources.getFraction(R.fraction.key_label_ratio, 1, 1)
                keyboardView2.hintLetterRatio =
                    keyboardResources.getFraction(R.fraction.key_hint_letter_ratio, 1, 1)
                val paint = keyboardView2.paint
                paint.color = Color.WHITE
                paint.textAlign = Paint.Align.CENTER
                // Makes the keyboard view lay out and redraw with the new layout, theme, ratios
                // and paint.
                keyboardView2.requestLayout()
                keyboardView2.invalidate()

                val keyboardBackground = theme.getDrawableByName("keyboardBackground")
                val backgroundImage = holder.backgroundView
                backgroundImage.setImageDrawable(keyboardBackground)

                var gravityView = holder.gravityView
                // The gravity layer is built at most once per holder, and only for shiftable
                // themes.
                if (gravityView == null && theme.isShiftable()) {
                    gravityView = GravityView(holder.context, null)
                    holder.gravityView = gravityView
                    val params = LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                    )
                    // With key press feedback the layer starts at the top of stripeView and
                    // overlaps it; otherwise it starts below it. Its bottom always aligns with the
                    // background image.
                    if (theme.isKeyPressFeedback()) {
                        params.addRule(RelativeLayout.ALIGN_TOP, R.id.stripeView)
                    } else {
                        params.addRule(RelativeLayout.BELOW, R.id.stripeView)
                    }
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.keyboardBackgroundIV)

                    // Inserting at the keyboard view's index draws the layer beneath the keys;
                    // when sound is enabled the index moves one slot up, so the layer is drawn
                    // over the keyboard view.
                    var position = container.indexOfChild(keyboardView2)
                    if (theme.isSoundEnabled()) position++
                    container.addView(gravityView, position, params)

                    val sensor = GravityController()
                    // Stored on the holder so onDetachedFromWindow can stop tracking and
                    // unregister the controller's receiver.
                    holder.gravityController = sensor
                    sensor.init(holder.context, theme, gravityView)
                    sensor.startTracking()
                }

                var videoPlayer = holder.videoPlayer
                if (videoPlayer == null) {
                    // previewUri is stored even when it is null, and a null URI means no video
                    // player is created.
                    val uri = theme.getPreviewUri()
                    holder.previewUri = uri
                    if (uri != null) {
                        videoPlayer = VideoPlayer(holder.context, null, 0, 0)
                        holder.videoPlayer = videoPlayer
                        videoPlayer.setSoundEffectsEnabled(false)

                        val params = LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT
                        )
                        params.addRule(RelativeLayout.ALIGN_TOP, R.id.keyboardBackgroundIV)
                        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.keyboardBackgroundIV)

                        // The index just after the background image draws the video over the
                        // static background.
                        container.addView(videoPlayer, container.indexOfChild(backgroundImage) + 1, params)
                        // Called only after the player is attached to the container.
                        holder.startVideo()
                    }
                }

                if (theme.isHighlighted()) {
                    val parallaxSurface = holder.parallaxSurface
                    if (parallaxSurface == null) {
                        val context = holder.context
                        if (DeviceUtils.isParallaxSupported(context)) {
                            val service = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
                            var hasGyroscope = false
                            if (service != null) {
                                // -1 is Sensor.TYPE_ALL, so the loop checks every sensor on the
                                // device.
                                val sensorList = service.getSensorList(-1)
                                for (sensor in sensorList) {
                                    // Sensor type 4 is the gyroscope
                                    if (sensor.type == 4) {
                                        hasGyroscope = true
                                        break
                                    }
                                }
                            }
                            // Without a gyroscope no parallax surface is added. Because isPrepared is
                            // set, this is not retried.
                            if (hasGyroscope) {
                                val context2 = holder.context
                                val systemService =
                                    context2.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
                                if (systemService != null) {
                                    val orientationTracker = OrientationTracker(systemService)
                                    val glSurfaceView =
                                        ParallaxSurfaceView(holder.context, null)
                                    holder.parallaxSurface = glSurfaceView
                                    val params = LayoutParams(
                                        LayoutParams.MATCH_PARENT,
                                        LayoutParams.WRAP_CONTENT
                                    )
                                    params.addRule(RelativeLayout.ALIGN_TOP, R.id.keyboardBackgroundIV)
                                    params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.keyboardBackgroundIV)
                                    // Uses the same index as the video player, so when both exist
                                    // the surface is inserted before the player and drawn beneath
                                    // it.
                                    container.addView(
                                        glSurfaceView,
                                        container.indexOfChild(backgroundImage) + 1,
                                        params
                                    )
                                    // ParallaxView takes both the surface and the tracker; it is
                                    // the object released on detach.
                                    holder.parallaxView = ParallaxView(
                                        glSurfaceView,
                                        orientationTracker,
                                        holder.context
                                    )
                                    // AsyncTask.execute runs the DispatchRunnable for this holder
                                    // on a background executor, off the main thread.
                                    AsyncTask.execute(DispatchRunnable(holder, 12))
                                }
                            }
                        }
                    }
                }
            }

            // Only a holder whose keyboardLayout was set in the block above gets its start
            // runnable, and scheduled prevents a second post.
            if (holder != null && !holder.scheduled && holder.keyboardLayout != null) {
                holder.scheduled = true
                val handler = holder.handler
                val runnable = holder.startRunnable
                // This delayed post is what the handler clear in onDetachedFromWindow cancels.
                handler.postDelayed(runnable, 300)
            }

            isPrepared = true
        }
    }
}
