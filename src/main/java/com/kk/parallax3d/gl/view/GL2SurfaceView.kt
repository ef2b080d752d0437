/*
 * Sets up a GLSurfaceView for OpenGL ES 2.0 with an 8-bit RGBA config and no depth or stencil
 * buffer, and keeps the EGL context across pauses. Subclasses cannot override the version or
 * renderer setters, and stop just pauses the view.
 */
package com.kk.parallax3d.gl.view

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet

open class GL2SurfaceView(
    context: Context,
    attrs: AttributeSet?
) : GLSurfaceView(context,attrs){

    init {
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

    open fun stop(){
        onPause()
    }
}
