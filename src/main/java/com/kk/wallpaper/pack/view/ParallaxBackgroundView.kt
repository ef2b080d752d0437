/*
 * Wraps the parallax surface view so the layout can stage a Parallax with setData, apply it and
 * resume on start, and drop it on release.
 */
package com.kk.wallpaper.pack.view

import android.content.Context
import android.util.AttributeSet
import com.kk.parallax3d.gl.view.ParallaxSurfaceView
import com.kk.parallax3d.model.Parallax
import task.ManagedTask

class ParallaxBackgroundView(context: Context, attrs: AttributeSet?) : ParallaxSurfaceView(context, attrs), ManagedTask<Parallax> {
    @JvmField
    var parallax2: Parallax? = null

    override fun release() {
        parallax2 = null
        release2()
    }

    override fun setData(data: Parallax?) {
        parallax2 = data
    }

    /**
     * Without staged data start does nothing, so setData must come first.
     */
    override fun start() {
        parallax2?.let {
            setParallax(it)
            onResume()
        }
    }
}
