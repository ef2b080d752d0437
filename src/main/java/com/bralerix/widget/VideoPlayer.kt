package com.bralerix.widget

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import com.yqritc.scalablevideoview.ScalableVideoView

/** Plays a video keyboard background behind the keys. */
class VideoPlayer(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
    ScalableVideoView(context, attrs, defStyleAttr, defStyleRes) {

    fun getMediaPlayer(): MediaPlayer? = a

    fun isPlaying(): Boolean = a?.isPlaying == true

    fun pause() {
        a?.pause()
    }

    /** Whether the media player's prepare has finished; [a] readies it for a new one. */
    private var prepared = false

    override fun a() {
        super.a()
        prepared = false
    }

    /** Starts the prepared player; while a prepare is pending, the listener runs (and starts it) when it finishes. */
    fun play(listener: MediaPlayer.OnPreparedListener) {
        val player = a ?: return
        if (!prepared) {
            player.setOnPreparedListener { prepared = true; listener.onPrepared(it) }
            return
        }
        player.setOnPreparedListener(listener)
        player.start()
    }
}
