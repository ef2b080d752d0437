package com.bralerix.widget

import android.content.Context
import android.util.AttributeSet
import com.yqritc.scalablevideoview.ScalableVideoView

/** Plays a video keyboard background behind the keys. */
class VideoPlayer(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
    ScalableVideoView(context, attrs, defStyleAttr, defStyleRes)
