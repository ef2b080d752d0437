/*
 * Stand-in for h4.e0_2, the player event (23) that tells listeners skip silence was turned on or
 * off. Written from its caller over ExoPlayer 2.19.1's Player.Listener.
 */
package h4

import app.wallpaper.PlayerListenerSet
import com.google.android.exoplayer2.Player

class e0_2(private val enabled: Boolean) : PlayerListenerSet.Event {
    override fun invoke(listener: Any?) {
        (listener as? Player.Listener)?.onSkipSilenceEnabledChanged(enabled)
    }
}
