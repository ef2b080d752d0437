/*
 * GLSurfaceView that its constructor sets up for an OpenGL ES 2 context, with 8-bit RGBA and no
 * depth or stencil buffer. It keeps the EGL context across pauses, and subclasses cannot override
 * the version or renderer setters.
 */
package com.tallatro.jbox2d.gl

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet

open class GL2SurfaceView : GLSurfaceView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setEGLContextClientVersion(2)
        super.setEGLConfigChooser(8, 8, 8, 8, 0, 0)
        preserveEGLContextOnPause = true
    }

    final override fun setEGLContextClientVersion(version: Int) {
        super.setEGLContextClientVersion(version)
    }

    final override fun setRenderer(renderer: Renderer?) {
        super.setRenderer(renderer)
    }
}
