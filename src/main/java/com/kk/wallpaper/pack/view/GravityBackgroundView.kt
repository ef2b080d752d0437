/*
 * Shows a BoxElements scene through the inherited renderer view, and lets the layout hand it data
 * and tear it down through ManagedTask.
 */
package com.kk.wallpaper.pack.view

import android.content.Context
import android.util.AttributeSet
import com.tallatro.jbox2d.BoxElements
import com.tallatro.jbox2d.BoxRendererView
import task.ManagedTask

class GravityBackgroundView : BoxRendererView, ManagedTask<BoxElements> {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Clears the renderer, elements and running state first, then cancels the loader's supervisor
     * job and, under its lock, every job not yet cancelled or done before emptying the list.
     */
    override fun release() {
        renderer?.destroy()
        renderer = null
        boxElements = null
        running = false

        // Cancel the loader's job and every unfinished future it holds.
        loader?.run {
            if (supervisorJob.isActive) supervisorJob.cancel(null)
            synchronized(lock) {
                try {
                    repeat(jobs.size) {
                        jobs.getOrNull(it)?.run {
                            if (!isCancelled && !isDone) cancel(true)
                        }

                    }
                    jobs.clear()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        loader = null
        renderer?.destroy()
    }

    /**
     * A null argument leaves the current elements in place instead of clearing them.
     */
    override fun setData(data: BoxElements?) {
        if (data != null) boxElements = data
    }
}
