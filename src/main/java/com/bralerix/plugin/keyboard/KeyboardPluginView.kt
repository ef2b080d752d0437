package com.bralerix.plugin.keyboard

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.task.TaskRunnable
import app.theme3.KeyboardVideoPreparedListener
import com.bralerix.plugin.gravity.GravityView
import com.bralerix.widget.VideoPlayer
import com.ikeyboard.theme.silver.pink.minny.R
import com.kk.parallax3d.gl.view.ParallaxSurfaceView
import gravity.GravitySensor
import parallax.render.ParallaxView
import kotlin.random.Random

/**
 * The preview of a theme package's keyboard in [keyboardContainer] (KeyboardPreviewView): the
 * suggestion strip, the keys, the background with its gravity, video and parallax layers, and the
 * demo loop (TaskRunnable 12) that presses a random letter key every 300 ms while [animating].
 */
class KeyboardPluginView(val keyboardContainer: RelativeLayout, packageName: String) {
    val viewContext: Context = keyboardContainer.context

    init {
        LayoutInflater.from(viewContext).inflate(R.layout.keyboard_plugin_preview, keyboardContainer, true)
    }

    val themeResources = PluginThemeResources(viewContext, packageName)
    val themeConfig: PluginThemeResources
        get() = themeResources

    val suggestionStrip: View = keyboardContainer.findViewById(R.id.stripeView)
    val stripIconLeft: ImageView = keyboardContainer.findViewById(R.id.stripIconLeft)
    val stripIconRight: ImageView = keyboardContainer.findViewById(R.id.stripIconRight)
    val keyboardView: KeyboardView2 = keyboardContainer.findViewById(R.id.keyboardView)
    val keyboardBackground: ImageView = keyboardContainer.findViewById(R.id.keyboardBackgroundIV)
    val popupText: TextView = keyboardContainer.findViewById(R.id.keyPopupTV)
    @JvmField
    val loadingView: View = keyboardContainer.findViewById(R.id.loadingView)

    var keyboard: KeyboardLayout? = null
    var gravityView: GravityView? = null
    var gravitySensor: GravitySensor? = null
    var videoPlayer: VideoPlayer? = null
    var videoUri: Uri? = null
    var parallaxSurfaceView: ParallaxSurfaceView? = null
    var parallaxView: ParallaxView? = null
    val parallaxRenderer: ParallaxView?
        get() = parallaxView

    val mainHandler = Handler(Looper.getMainLooper())
    val postHandler: Handler
        get() = mainHandler
    /** True while the demo loop runs. */
    var animating = false
    val isAnimating: Boolean
        get() = animating
    val animationRunnable: Runnable = TaskRunnable(this, 12)
    val pressRunnable: Runnable
        get() = animationRunnable
    val random = Random.Default
    var pressedKey: KeyboardLayout.Key? = null

    /** Plays [videoUri] in [videoPlayer], looping; the loading view shows until it is prepared. */
    fun playVideo() {
        val player = videoPlayer ?: return
        val uri = videoUri ?: return
        loadingView.visibility = View.VISIBLE
        player.a()
        player.a.setDataSource(viewContext, uri)
        player.a.setOnPreparedListener(KeyboardVideoPreparedListener(this))
        player.a.prepareAsync()
    }

    /** Lifts the pressed key and hides its popup. */
    fun stopAnimation() {
        pressedKey = null
        popupText.visibility = View.GONE
        keyboardView.invalidate()
    }

    fun stop() = stopAnimation()
}
