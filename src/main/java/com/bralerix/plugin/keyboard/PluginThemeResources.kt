package com.bralerix.plugin.keyboard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.analytics2.ThemeBase
import app.analytics2.ThemeManager
import app.theme2.ThemeSettings
import app.theme3.ThemeResourceMap
import com.google.gson.Gson
import keyboard.theme.KeyboardTheme
import themedata.GravityConfig

/**
 * The theme resources of a theme package, as KeyboardPluginView previews them: drawables and
 * colours by their theme attribute name ("keyBackground", "colorSuggested"), images by name, and
 * the package's keyboard.conf (parallax and gravity layers). The app's own theme of that package
 * (downloaded or local) answers first; else the installed package's resources, found under the
 * IME resource name that ThemeResourceMap gives the attribute.
 */
class PluginThemeResources(appContext: Context, val packageName: String) {

    /** The theme package's context; the app's own when that package is not installed. */
    val context: Context = try {
        appContext.createPackageContext(packageName, 0)
    } catch (e: Exception) {
        appContext
    }

    val theme: ThemeBase? = ThemeManager.Holder.INSTANCE.let {
        it.getDownloadedTheme(packageName) ?: it.getLocalTheme(packageName)
    }

    val themeName: String = theme?.name ?: packageName

    /** The package's integer isFlatLayout: -1 until read, then 0 or 1. */
    @JvmField
    var flatLayout = -1

    val config: Config = Config.read(context, theme)

    fun getDrawable(name: String): Drawable? =
        theme?.getDrawableByName(name) ?: packageDrawable(ThemeResourceMap.lookup(name) ?: name)

    /** The colour, 0 when the theme has none. */
    fun getColor(name: String): Int {
        theme?.let { return it.getColorIndex(name) }
        val id = identifier(ThemeResourceMap.lookup(name) ?: name, "color")
        return if (id != 0) ContextCompat.getColor(context, id) else 0
    }

    /** An image of the theme by its own name, such as a gravity layer's. */
    fun getImage(name: String): Drawable? = theme?.getDrawable2(name) ?: packageDrawable(name)

    fun isParallaxTheme(): Boolean = hasParallax()

    fun hasParallax(): Boolean = config.parallax?.layers?.isNotEmpty() == true

    /** A parallax layer's or mask's bitmap by its image name; null when it cannot be loaded. */
    fun loadBitmap(path: String?): Bitmap? {
        if (path.isNullOrEmpty()) return null
        (theme as? KeyboardTheme)?.loadBitmap(path, false)?.let { return it }
        val id = identifier(path, "drawable")
        return if (id != 0) BitmapFactory.decodeResource(context.resources, id) else null
    }

    private fun identifier(name: String, type: String): Int =
        context.resources.getIdentifier(name, type, context.packageName)

    private fun packageDrawable(name: String): Drawable? {
        val id = identifier(name, "drawable")
        return if (id != 0) ContextCompat.getDrawable(context, id) else null
    }

    /** The parts of keyboard.conf the preview reads, and the images it has loaded by name. */
    class Config {
        var parallax: ThemeSettings.ParallaxConfig? = null
        @com.google.gson.annotations.SerializedName("gravity")
        var gravityConfig: GravityConfig? = null
        @Transient
        val drawableCache = HashMap<String, Drawable>()

        companion object {
            /** Reads the package's assets/keyboard.conf; a downloaded theme's settings give its parallax. */
            fun read(context: Context, theme: ThemeBase?): Config {
                val config = try {
                    context.assets.open("keyboard.conf").reader().use { Gson().fromJson(it, Config::class.java) }
                } catch (e: Exception) {
                    null
                } ?: Config()
                if (config.parallax == null && theme is KeyboardTheme) {
                    config.parallax = theme.settings.parallax
                }
                return config
            }
        }
    }
}
