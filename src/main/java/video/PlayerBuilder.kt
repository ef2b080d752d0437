/*
 * Makes an ExoPlayer for the wallpaper, silenced at volume 0 and repeating its whole playlist
 * endlessly, and returns it wrapped in c0_2.
 */
package video

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import h4.c0_2

/** Builds the wallpaper's video player: muted, looping. */
class PlayerBuilder(private val context: Context) {
    fun build(): c0_2 {
        val player = ExoPlayer.Builder(context).build()
        player.volume = 0f
        player.repeatMode = Player.REPEAT_MODE_ALL
        return c0_2(player)
    }
}
