/*
 * Pairs a decoded bitmap with its tx and ty values, and the view recycles these bitmaps when it
 * replaces or releases them.
 */
package com.kk.parallax3d.model

import android.graphics.Bitmap

data class BitmapElement(val bitmap: Bitmap, val tx: Float, val ty: Float)
