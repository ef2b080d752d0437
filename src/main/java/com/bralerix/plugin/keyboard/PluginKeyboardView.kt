package com.bralerix.plugin.keyboard

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.analytics2.ThemeBase
import app.task.TaskRunnable
import app.theme3.ThemeVideoPreparedListener
import com.bralerix.gravity.GravityView
import com.bralerix.widget.VideoPlayer
import com.ikeyboard.theme.silver.pink.minny.R
import com.kk.parallax3d.gl.view.ParallaxSurfaceView
import entry.GravityController
import parallax.render.ParallaxView
import kotlin.random.Random

/**
 * The parts of a theme's keyboard preview that live in [container] (KeyboardPreviewView2): the
 * suggestion strip, the keys, the background with its gravity, video and parallax layers, and the
 * demo loop that presses a random letter key every 300 ms while [scheduled].
 */
class PluginKeyboardView(val container: RelativeLayout, val theme: ThemeBase) {
    val context: Context = container.context

    init {
        // What the theme does not hold itself comes from its built-in theme, read as the keyboard reads it on attach.
        theme.keyboard.loadAttributes()
        LayoutInflater.from(context).inflate(R.layout.keyboard_plugin_preview, container, true)
    }

    val suggestionStrip: View = container.findViewById(R.id.stripeView)
    val suggestionLeft: ImageView = container.findViewById(R.id.stripIconLeft)
    val suggestionRight: ImageView = container.findViewById(R.id.stripIconRight)
    val keyboardView: KeyboardView2 = container.findViewById(R.id.keyboardView)
    val backgroundView: ImageView = container.findViewById(R.id.keyboardBackgroundIV)
    @JvmField
    val loadingView: View = container.findViewById(R.id.loadingView)

    var keyboardLayout: KeyboardLayout? = null
    var gravityView: GravityView? = null
    var gravityController: GravityController? = null
    var videoPlayer: VideoPlayer? = null
    var previewUri: Uri? = null
    var parallaxSurface: ParallaxSurfaceView? = null
    var parallaxView: ParallaxView? = null

    val handler = Handler(Looper.getMainLooper())
    /** True while the demo loop is posted. */
    var scheduled = false
    /** One step of the demo loop: TaskRunnable 13 lifts the pressed key, presses another and reposts. */
    val releaseRunnable: Runnable = TaskRunnable(this, 13)
    val startRunnable: Runnable = releaseRunnable
    var pressedKey: KeyboardLayout.Key? = null

    /** Lifts the pressed key and presses a random letter key ('a'..'z') of the layout. */
    fun releaseKey() {
        val layout = keyboardLayout ?: return
        val code = 'a'.code + Random.nextInt(26)
        pressedKey = layout.keys.find { it.code == code }
        keyboardView.invalidate()
    }

    /** Lifts the pressed key, so the demo shows no key down while it is stopped. */
    fun stopAnimation() {
        pressedKey = null
        keyboardView.invalidate()
    }

    /** Plays [previewUri] in [videoPlayer], looping; the loading view shows until it is prepared. */
    fun startVideo() {
        val player = videoPlayer ?: return
        val uri = previewUri ?: return
        loadingView.visibility = View.VISIBLE
        player.a()
        player.a.setDataSource(context, uri)
        player.a.setOnPreparedListener(ThemeVideoPreparedListener(this))
        player.a.prepareAsync()
    }

    fun stopVideo() {
        val mediaPlayer = videoPlayer?.a ?: return
        if (mediaPlayer.isPlaying) mediaPlayer.stop()
    }
}
