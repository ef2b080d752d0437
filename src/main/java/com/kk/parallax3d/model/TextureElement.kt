/*
 * Pairs an integer texture handle with tx and ty values, in the same shape as BitmapElement.
 */
package com.kk.parallax3d.model

data class TextureElement(val texture: Int, val tx: Float, val ty: Float)
