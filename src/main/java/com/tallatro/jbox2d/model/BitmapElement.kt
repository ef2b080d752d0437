/*
 * Wraps a bitmap with its size, its aspect ratio and a GL texture created on demand.
 * loadTextureIfNeeded uploads the bitmap only while it is unrecycled and no texture exists yet.
 * recycle frees the bitmap and deletes the texture, with zero marking "no texture".
 */
package com.tallatro.jbox2d.model

import android.graphics.Bitmap
import android.opengl.GLES20
import app.util.AppUtils

data class BitmapElement(
    private val bitmap: Bitmap, val density: Float, val circle: Boolean
) {
    var texture = 0

    val width = bitmap.width.toFloat()
    val height = bitmap.height.toFloat()

    val aspectRatio = width / height

    fun loadTextureIfNeeded() {
        if (!bitmap.isRecycled && texture == 0) {
            texture = AppUtils.loadTexture(bitmap)
        }
    }

    fun recycle() {
        bitmap.recycle()
        if (texture != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(texture), 0)
            texture = 0
        }
    }
}
