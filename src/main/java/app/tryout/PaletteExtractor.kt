package app.tryout

import android.graphics.Color
import android.widget.ImageView
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.toBitmap
import androidx.palette.graphics.Palette

/**
 * Takes a page's colours from an icon: mainColor is the icon's vibrant (else dominant) colour,
 * subColor its muted one, and dark tells whether mainColor needs light text. Without a drawable
 * the result keeps StyleThemeResult's white.
 */
object PaletteExtractor {
    @JvmStatic
    fun extractColors(icon: ImageView, name: String?): StyleThemeResult {
        val drawable = icon.drawable
        val result = StyleThemeResult(drawable)
        if (drawable == null) return result
        val palette = Palette.from(drawable.toBitmap()).generate()
        val main = (palette.vibrantSwatch ?: palette.dominantSwatch)?.rgb ?: Color.WHITE
        result.mainColor = main
        result.subColor = (palette.mutedSwatch ?: palette.dominantSwatch)?.rgb ?: main
        result.dark = ColorUtils.calculateLuminance(main) < 0.5
        return result
    }
}
