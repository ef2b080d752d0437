package com.kika.parallax.image.feature.parallax.model

/** How far a layer (or its mask) moves with the device's tilt, on each axis; 0 keeps it still. */
data class Power(val x: Float, val y: Float)
