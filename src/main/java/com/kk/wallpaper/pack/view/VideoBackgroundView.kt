/*
 * Plays a video URI as a background with no on-screen controls: setData builds and prepares a new
 * player, start attaches and shows it, stop hides it, and release frees it.
 */
package com.kk.wallpaper.pack.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import h4.c0_2
import h4.o0_2
import video.PlayerBuilder
import task.ManagedTask

class VideoBackgroundView(context: Context, attrs: AttributeSet?) : StyledPlayerView(context, attrs), ManagedTask<Uri>{
    @JvmField
    var videoPlayer: c0_2? = null

    override fun release() {
        videoPlayer?.Z(false)
        setPlayer(null)
        videoPlayer?.release()
        videoPlayer = null
    }

    override fun setData(data: Uri?) {
        // Any earlier player is released first, so a replacement never leaves the old one attached
        // or alive; a null URI only releases.
        if (data != null) release()
        if (data != null) videoPlayer = PlayerBuilder(context).build().also {
            it.F(o0_2.a_2().apply { b = data }.a())
            it.prepare()
        } else {
            release()
        }
    }

    override fun start() {
        visibility = View.VISIBLE
        setPlayer(videoPlayer)
        videoPlayer?.Z(true)
    }

    override fun stop() {
        videoPlayer?.Z(false)
        visibility = View.GONE
    }

    init {
        // Zoom mode fills the view and crops whatever part of the video overflows it.
        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        useController = false
    }
}
