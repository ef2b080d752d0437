package com.kika.parallax.image.feature.parallax.model

/**
 * The pixel size of a parallax image (its first layer), or of the surface that shows it; the
 * renderer resets it with set() when its surface changes.
 */
class Resolution(var width: Int, var height: Int) {

    /** The longer side. */
    val max: Int
        get() = maxOf(width, height)

    /** The shorter side. */
    val min: Int
        get() = minOf(width, height)

    fun set(width: Int, height: Int) {
        this.width = width
        this.height = height
    }
}
