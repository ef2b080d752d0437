/*
 * Shows a live keyboard theme preview inside a RelativeLayout. set creates a KeyboardPluginView
 * state for a theme package, and the first onLayout after that builds the keyboard at the
 * container's measured width. That pass applies theme drawables and colours and may add three
 * extra layers: a gravity layer driven by the accelerometer, a background video, and a gyroscope
 * parallax surface. resume and pause switch sensors, video, parallax and the delayed key animation
 * on and off, guarded by the paused flag. Detach stops the animation, unregisters the
 * accelerometer and releases parallax, and attach restarts only the accelerometer.
 */
package com.bralerix.plugin.view

import android.content.Context
import android.graphics.Color
import android.graphics.LightingColorFilter
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.AsyncTask
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.ikeyboard.theme.silver.pink.minny.R
import com.kk.parallax3d.gl.view.ParallaxSurfaceView
import com.bralerix.plugin.gravity.GravityView
import com.bralerix.plugin.keyboard.KeyboardLayout
import com.bralerix.plugin.keyboard.KeyboardPluginView
import gravity.GravitySensor
import parallax.render.ParallaxView
import app.theme3.ThemeResourceMap
import sensor.OrientationTracker
import app.sticker2.SwitchRunnable
import app.analytics2.ThemeManager
import com.bralerix.widget.VideoPlayer
import device.DeviceUtils

class KeyboardPreviewView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    /**
     * Stays null until set is called; every use goes through a null-safe call, so a view without a
     * package does nothing.
     */
    @JvmField
    var keyboardState: KeyboardPluginView? = null
    /**
     * Cleared by set so that the next onLayout builds the preview for the new state.
     */
    @JvmField
    var initialized = false
    /**
     * Holds true after resume and false after pause or detach; hasResume and hasPause read it so
     * each call acts only once per switch.
     */
    @JvmField
    var paused: Boolean = false

    /**
     * Builds no views itself, because sizing needs the container width, which is only known in
     * onLayout.
     */
    fun set(packageName: String) {
        initialized = false
        this.keyboardState = KeyboardPluginView(this, packageName)
    }

    /**
     * A second resume in a row returns at once. Otherwise it starts the sensor, video and
     * parallax, and posts the animation 300 ms later.
     */
    fun resume() {
        if (hasResume) {
            return
        }
        keyboardState?.let {
            it.gravitySensor?.start()
            it.playVideo()
            it.parallaxView?.resume()
        }
        keyboardState?.run {
            // The animating flag keeps animationRunnable from being posted twice; no animation is
            // posted before onLayout has built the keyboard.
            if (!animating && keyboard != null) {
                animating = true
                mainHandler.postDelayed(animationRunnable, 300L)
            }
        }
        paused = true
    }

    /**
     * Runs only when paused is true, that is after a resume. The gravity listener is removed here
     * directly rather than through a helper on GravitySensor.
     */
    fun pause() {
        if (hasPause) {
            return
        }
        keyboardState?.let {
            it.gravitySensor?.let { gravitySensor ->
                val view = gravitySensor.view
                // The registered check keeps the listener from being unregistered twice, and
                // clearing it lets start register again later.
                if (view != null && gravitySensor.sensorManager != null && gravitySensor.registered) {
                    val renderer = view.gravityWorld
                    renderer.redrawNeeded = false
                    renderer.view.invalidate()
                    gravitySensor.sensorManager!!.unregisterListener(gravitySensor.listener, gravitySensor.sensor)
                    gravitySensor.registered = false
                }
            }
            if (it.videoPlayer?.isPlaying() == true) {
                it.videoPlayer!!.pause()
            }
            it.parallaxView?.pause()
        }
        keyboardState?.run {
            animating = false
            stopAnimation()
            // Passing null removes every pending post on mainHandler, including a queued
            // animationRunnable.
            mainHandler.removeCallbacksAndMessages(null)
        }
        paused = false
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The build runs once per set; later layout passes only call super.
        if (!initialized) {
            keyboardState?.run {
                val config = themeResources
                val stripRes = config.getDrawable("suggestionStripBackground")
                suggestionStrip.background = stripRes
                var suggestedColor = config.getColor("colorSuggested")
                // A colour of 0 from the theme is taken as unset, and the app's own suggested
                // colour is used instead.
                if (suggestedColor == 0) {
                    suggestedColor = ContextCompat.getColor(context, R.color.SuggestionStripView_colorSuggested)
                }
                // With an add term of 0, the filter multiplies each channel by the suggested
                // colour, so white parts of the icons take on that colour.
                stripIconLeft.colorFilter = LightingColorFilter(suggestedColor, 0x000000)
                stripIconRight.colorFilter = LightingColorFilter(suggestedColor, 0x000000)

                val res = context.resources
                val keyboardWidth = keyboardContainer.width - keyboardContainer.paddingLeft - keyboardContainer.paddingRight
                val keyboardDefaultWidth = context.resources.getDimensionPixelSize(R.dimen.keyboardWidth)
                val keyboardHeight = res.getDimensionPixelSize(R.dimen.keyboardHeight)
                // For example, an inner width of 540 px with a default width of 1080 px gives a
                // scale of 0.5, so a default height of 600 px becomes 300 px.
                val baseScale = keyboardWidth * 1f / keyboardDefaultWidth
                keyboard = KeyboardLayout(context, (keyboardDefaultWidth * baseScale).toInt(),
                        (keyboardHeight * baseScale).toInt())
                keyboardView.keyboardLayout = keyboard
                keyboardView.theme = config.theme
                val keyBackground = config.getDrawable("keyBackground")
                keyboardView.keyBackground = keyBackground
                // Copies the key drawable's padding into keyPadding; a null drawable leaves
                // keyPadding unchanged.
                keyBackground?.getPadding(keyboardView.keyPadding)
                val keyRes = keyboardView.resources
                keyboardView.hintLetterPadding = keyRes.getDimensionPixelSize(R.dimen.key_hint_letter_padding)
                keyboardView.hintLetterVerticalPadding =
                        keyRes.getDimensionPixelSize(R.dimen.key_hint_letter_vertical_padding)
                keyboardView.letterRatio = keyRes.getFraction(R.fraction.key_letter_ratio, 1, 1)
                keyboardView.labelRatio = keyRes.getFraction(R.fraction.key_label_ratio, 1, 1)
                keyboardView.hintLetterRatio = keyRes.getFraction(R.fraction.key_hint_letter_ratio, 1, 1)
                val paint = keyboardView.paint
                paint.color = Color.WHITE
                paint.textAlign = Paint.Align.CENTER
                keyboardView.requestLayout()
                keyboardView.invalidate()
                val resourcesBackgroundDrawable = themeResources
                        .getDrawable("keyboardBackground")
                keyboardBackground.setImageDrawable(resourcesBackgroundDrawable)
                // gravity
                if (gravityView == null) {
                    val settingsBackground = themeResources.config
                    val gravityConfig = settingsBackground.gravityConfig
                    if (gravityConfig != null && gravityConfig.layers.isNotEmpty()) {
                        val gravityView = GravityView(context, null)
                        this.gravityView = gravityView
                        val params = LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT)
                        // The top edge follows either the strip's top or its bottom; the bottom
                        // edge always matches the keyboard background.
                        if (settingsBackground.gravityConfig?.alignStripTop == true) {
                            params.addRule(ALIGN_TOP, R.id.stripeView)
                        } else {
                            params.addRule(BELOW, R.id.stripeView)
                        }
                        params.addRule(ALIGN_BOTTOM, R.id.keyboardBackgroundIV)
                        var positionSubLayout = keyboardContainer.indexOfChild(keyboardView)
                        // The index decides the drawing order. If keyboardView sits at index 2,
                        // the gravity view goes to 3 and is drawn over the keys; otherwise it
                        // takes index 2 and pushes the keys above it.
                        positionSubLayout = if (settingsBackground.gravityConfig?.aboveKeyboard == true) 1 + positionSubLayout
                        else positionSubLayout
                        keyboardContainer.addView(gravityView, positionSubLayout, params)
                        val gravitySensor = GravitySensor()
                        this.gravitySensor = gravitySensor
                        gravitySensor.view = gravityView
                        gravitySensor.sensorManager = context.getSystemService(
                                Context.SENSOR_SERVICE) as SensorManager?
                        if (gravitySensor.sensorManager != null) {
                            gravitySensor.sensor = gravitySensor.sensorManager!!.getDefaultSensor(
                                    Sensor.TYPE_ACCELEROMETER)
                            val paramItem = FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                    LayoutParams.WRAP_CONTENT)
                            paramItem.gravity = Gravity.CENTER
                            val gravities = settingsBackground.gravityConfig?.layers ?: ArrayList()
                            for (layer in gravities) {
                                val imageGravityItem = ImageView(context)
                                val name = layer.name
                                val resourceMap = settingsBackground.drawableCache
                                // Drawables are cached by layer name. A lookup that yields null is
                                // not stored, so that name is looked up again next time.
                                val resource = if (resourceMap.containsKey(name)) {
                                    resourceMap[name] as Drawable?
                                } else {
                                    val drawable = themeResources.getImage(name)
                                    drawable?.also {
                                        resourceMap[name] = it
                                    }
                                }
                                imageGravityItem.setImageDrawable(resource)
                                imageGravityItem.setTag(R.id.gravity_keyboard_view_circle_tag,
                                        layer.circle)
                                imageGravityItem.setTag(R.id.gravity_keyboard_view_density_tag,
                                        layer.density)
                                gravityView.addView(imageGravityItem, paramItem)
                            }
                        }
                        this.gravitySensor!!.start()
                    }
                }

                if (videoPlayer == null) {
                    // The double negation makes entry true exactly when KEY_MAP has the video key.
                    val entry = (!ThemeResourceMap.KEY_MAP.containsKey(
                            "keyboardBackgroundVideo")).not()
                    // Looks for the video in this order: the local theme's preview URI, then the
                    // downloaded theme's video URI, then a raw resource inside the theme package.
                    // The result is null when the key is absent.
                    videoUri = if (entry) {
                        val themeManager = ThemeManager.Holder.INSTANCE
                        val packageName = themeResources.packageName
                        val localTheme = themeManager.getLocalTheme(packageName)
                        if (localTheme != null) {
                            localTheme.getPreviewUri()
                        } else {
                            val downloadedTheme = themeManager.getDownloadedTheme(packageName)
                            if (downloadedTheme != null) {
                                downloadedTheme.buildVideoUri()
                            } else {
                                // fall back to a raw resource bundled in the theme package
                                val name = ThemeResourceMap.lookup("keyboardBackgroundVideo")
                                val themeContext = themeResources.context
                                // getIdentifier gives 0 for a missing resource, and a failed
                                // lookup is also mapped to 0, so both cases leave videoUri null.
                                val identifier = try {
                                    themeContext.packageManager
                                            .getResourcesForApplication(themeContext.packageName)
                                            .getIdentifier(themeContext.packageName + ":raw/" + name, null, null)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    0
                                }
                                if (identifier > 0) {
                                    Uri.parse("android.resource://" + themeContext.packageName + "/" + identifier)
                                } else {
                                    null
                                }
                            }
                        }
                    } else null
                    if (videoUri != null) {
                        val player = VideoPlayer(context, null, 0, 0)
                        videoPlayer = player
                        player.isSoundEffectsEnabled = false
                        val params = LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.MATCH_PARENT)
                        params.addRule(ALIGN_TOP, R.id.keyboardBackgroundIV)
                        params.addRule(ALIGN_BOTTOM, R.id.keyboardBackgroundIV)
                        // Inserted just after the background image, so the video is drawn over the
                        // background but under the layers added later.
                        keyboardContainer.addView(player, keyboardContainer.indexOfChild(keyboardBackground) + 1, params)
                        playVideo()
                    }
                }

                // A parallax layer needs a parallax theme, no surface yet, device support and a
                // gyroscope among the listed sensors.
                if (themeResources.isParallaxTheme() && parallaxSurfaceView == null && DeviceUtils.isParallaxSupported(context)) {
                    val sm = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
                    if (sm != null && sm.getSensorList(Sensor.TYPE_ALL).any { it.type == Sensor.TYPE_GYROSCOPE }) {
                        val tsm = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
                        if (tsm != null) {
                            val tracker = OrientationTracker(tsm)
                            parallaxSurfaceView = ParallaxSurfaceView(context, null)
                            val paramParallax = LayoutParams(LayoutParams.MATCH_PARENT,
                                    LayoutParams.WRAP_CONTENT)
                            paramParallax.addRule(ALIGN_TOP, R.id.keyboardBackgroundIV)
                            paramParallax.addRule(ALIGN_BOTTOM, R.id.keyboardBackgroundIV)
                            keyboardContainer.addView(parallaxSurfaceView,
                                    keyboardContainer.indexOfChild(keyboardBackground) + 1, paramParallax)
                            parallaxView = ParallaxView(parallaxSurfaceView!!, tracker, context)
                            // Hands this state to SwitchRunnable on AsyncTask's shared background
                            // executor instead of the main thread.
                            AsyncTask.execute(SwitchRunnable(this, 7))
                        }
                    }
                }
            }
            // Starts the animation once the build finishes, with the same guard as resume.
            keyboardState?.run {
                if (!animating && keyboard != null) {
                    animating = true
                    mainHandler.postDelayed(animationRunnable, 300L)
                }
            }
            // Set even when keyboardState is null, so layout does no more work until set clears
            // it.
            initialized = true
        }
    }

    /**
     * Only the gravity sensor is restarted here; the animation comes back through resume, which
     * runs because detach left paused false.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A row scrolled back into its list hears the accelerometer again; detach unregistered it.
        keyboardState?.gravitySensor?.start()
    }

    /**
     * Leaves paused false, so a later resume is not skipped as a duplicate.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        keyboardState?.run {
            animating = false
            stopAnimation()
            mainHandler.removeCallbacksAndMessages(null)
        }
        keyboardState?.run {
            mainHandler.removeCallbacksAndMessages(null)
            gravitySensor?.let { gs ->
                if (gs.sensorManager != null && gs.registered) {
                    gs.sensorManager!!.unregisterListener(gs.listener, gs.sensor)
                    gs.registered = false
                }
            }
            parallaxView?.release()
        }
        paused = false
    }

    /**
     * pause returns early while this is true, which holds until resume sets paused.
     */
    val hasPause: Boolean
        get() = !paused

    val hasResume: Boolean
        get() = paused
}
