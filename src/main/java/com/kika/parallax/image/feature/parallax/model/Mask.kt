package com.kika.parallax.image.feature.parallax.model

import android.graphics.Bitmap

/** A layer's mask image and how far it moves with the tilt. */
class Mask(val bitmap: Bitmap, val power: Power)
