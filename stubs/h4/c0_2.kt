/*
 * Stand-in for h4.c0_2, the player class under its short name that the video wallpaper code calls.
 * No served package holds it: it is written from its callers over ExoPlayer 2.19.1 (a
 * ForwardingPlayer), with the members they call.
 */
package h4

import android.os.Looper
import android.view.Surface
import app.wallpaper.q_2
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoSize

class c0_2(val player: ExoPlayer) : ForwardingPlayer(player) {

    /** The looper the player is driven from. */
    @JvmField
    val s: Looper = player.applicationLooper

    /** The listeners: those that are player listeners also hear the player's own events. */
    @JvmField
    val l: q_2 = object : q_2() {
        override fun a(listener: Any?) {
            super.a(listener)
            if (listener is Player.Listener) player.addListener(listener)
        }
    }

    /** Skip silence on or off, as last sent to the listeners. */
    @JvmField
    var c0 = false

    /** Fails when called off the player's thread. */
    fun g0() {
        check(Looper.myLooper() == s) { "Player is accessed on the wrong thread" }
    }

    /** Drops the current video output. */
    fun W() {
        player.clearVideoSurface()
    }

    fun a0(surface: Surface?) {
        player.setVideoSurface(surface)
    }

    /** The size of the new surface; the player measures its output itself, so -1, -1 (unknown) is all it is told. */
    fun V(width: Int, height: Int) {
    }

    fun F(mediaItem: MediaItem) {
        player.setMediaItem(mediaItem)
    }

    fun Z(playWhenReady: Boolean) {
        player.playWhenReady = playWhenReady
    }

    /** The video size last sent to the listeners. */
    @JvmField
    var h0: VideoSize = VideoSize.UNKNOWN

    /** The player's inner owner as other classes hold it. */
    class b_2(@JvmField val `this$0`: c0_2)
}
