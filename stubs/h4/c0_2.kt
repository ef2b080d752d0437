/*
 * Stand-in for h4.c0_2, the player class under its short name that the video wallpaper code calls.
 * No served package holds it: it is written from its callers over ExoPlayer 2.19.1 (a
 * ForwardingPlayer), with the members they call.
 */
package h4

import android.os.Looper
import android.view.Surface
import app.wallpaper.PlayerListenerSet
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoSize

class c0_2(val player: ExoPlayer) : ForwardingPlayer(player) {

    /** The looper the player is driven from. */
    @JvmField
    val s: Looper = player.applicationLooper

    /** The listeners: those that are player listeners also hear the player's own events. */
    @JvmField
    val l: PlayerListenerSet = object : PlayerListenerSet() {
        override fun add(listener: Any?) {
            super.add(listener)
            if (listener is Player.Listener) player.addListener(listener)
        }
    }

    /** The player's analytics collector, which its listener reports renderer events to. */
    @JvmField
    val r: AnalyticsCollector = player.analyticsCollector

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

    /** The playback state (j0), the player's operations not yet acknowledged (H), a position jump still to report (J, with its reason I) and a play-when-ready change reason (K). */
    @JvmField
    var j0 = g0_2.Info(o1_2(emptyList()), g0_2.PeriodId(null), 0, 0)

    @JvmField
    var H = 0

    @JvmField
    var I = 0

    @JvmField
    var J = false

    @JvmField
    var K = 0

    /** The window index and position (ms) shown while a change is pending; -1 and 0 when none. */
    @JvmField
    var k0 = -1

    @JvmField
    var l0 = 0L

    /** The playlist's items, each with its timeline. */
    @JvmField
    val o: MutableList<d> = ArrayList()

    /** A scratch period for look-ups. */
    @JvmField
    val n = o1_2.Period()

    /** A playlist item and its current timeline (b). */
    class d(@JvmField var b: o1_2? = null)

    /** Takes the new playback state. */
    fun e0(
        info: g0_2.Info,
        timelineChangeReason: Int,
        playWhenReadyChangeReason: Int,
        seekProcessed: Boolean,
        positionDiscontinuity: Boolean,
        discontinuityReason: Int,
        discontinuityWindowStartPositionUs: Long,
        oldMaskingIndex: Int,
        repeatCurrentItem: Boolean
    ) {
        j0 = info
    }
}
