package app.tryout

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import androidx.palette.graphics.Palette

/**
 * The dominant colour of a drawable, from its palette.
 */
object DrawableColorExtractor {
    @JvmStatic
    fun extractColor(drawable: Drawable?): Int? {
        if (drawable == null) return null
        return Palette.from(drawable.toBitmap()).generate().dominantSwatch?.rgb
    }
}
