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

    /** Starts the prepared player; the listener also runs when a pending prepare finishes. */
    fun play(listener: MediaPlayer.OnPreparedListener) {
        val player = a ?: return
        player.setOnPreparedListener(listener)
        player.start()
    }
}
