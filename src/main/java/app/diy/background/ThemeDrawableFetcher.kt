/*
 * Loads the theme's "keyboard_background" bitmap and wraps it in a BitmapDrawable using the
 * application's resources, returning null when no bitmap comes back or anything throws.
 */
package app.diy.background

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.ContextHolder
import keyboard.theme.KeyboardTheme

class ThemeDrawableFetcher(
    private val repository: KeyboardTheme
) {
    fun getThemeDrawable(): Drawable? {
        return try {
            val bitmap = repository.loadBitmap("keyboard_background", false)
            val resources = ContextHolder.getInstance().context.resources
            val drawable = if (bitmap != null) {
                BitmapDrawable(resources, bitmap)
            } else {
                null
            }
            drawable
        } catch (e: Exception) {
            // A failure in the bitmap load or the context lookup yields null, the same as a
            // missing bitmap.
            null
        }
    }
}
