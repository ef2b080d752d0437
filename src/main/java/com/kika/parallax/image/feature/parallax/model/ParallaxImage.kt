package com.kika.parallax.image.feature.parallax.model

/**
 * A parallax theme's picture: its layers (back to front), the theme's name for it and its size.
 * The renderer clears to backgroundColor behind the layers.
 */
class ParallaxImage(val resolution: Resolution, val name: String?, val layers: List<Layer>) {

    /** A colour string for Color.parseColor; black unless a theme sets another. */
    var backgroundColor: String = "#000000"
}
