/*
 * Picks a representative color from a drawable via Palette. It falls back to a resource color when
 * the drawable is null, has no usable swatch, or fails.
 */
package app.tryout

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.palette.graphics.Palette

private suspend fun parseVibrantColorCoroutine(
    context: Context, defaultRes: Int, drawable: Drawable?
): Int {
    // Resolved outside the try, so an invalid defaultRes throws to the caller.
    val defaultColor = ContextCompat.getColor(context, defaultRes)

    try {
        if (drawable == null) return defaultColor

        val bitmap = drawable.toBitmap()
        val swatch = try {
            with(Palette.from(bitmap).generate()) {
                // Swatches are tried in order: vibrant, light muted, muted, light vibrant.
                vibrantSwatch
                    ?: lightMutedSwatch
                    ?: mutedSwatch
                    ?: lightVibrantSwatch
            }
        } catch (error: Throwable) {
            error.printStackTrace()
            null
        } ?: return defaultColor
        return swatch.rgb
    } catch (error: Throwable) {
        error.printStackTrace()
    }
    return defaultColor
}
