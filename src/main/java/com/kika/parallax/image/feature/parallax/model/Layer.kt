package com.kika.parallax.image.feature.parallax.model

import android.graphics.Bitmap
import java.util.concurrent.atomic.AtomicInteger

/**
 * One picture of a parallax image, drawn over those before it. index tells its textures apart
 * (unique per layer); a layer whose power is 0 on both axes is static and does not move.
 */
class Layer(val name: String?, val bitmap: Bitmap, val power: Power, val mask: Mask?) {
    val index: Int = NEXT_INDEX.getAndIncrement()

    val static: Boolean
        get() = power.x == 0f && power.y == 0f

    private companion object {
        val NEXT_INDEX = AtomicInteger()
    }
}
