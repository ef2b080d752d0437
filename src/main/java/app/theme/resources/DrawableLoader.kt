/*
 * Builds Drawables for keyboard theme resources under filePath and caches them by name.
 * "transparent" always comes from the app's own resources. If res/drawable/<name>.xml exists, a
 * known name is put together from other theme images into a StateListDrawable; otherwise the image
 * is loaded through BitmapResourceLoader and wrapped as a nine-patch or a plain bitmap. The
 * helpers call loadDrawable recursively, so shared parts come from the cache.
 */
package app.theme.resources

import android.content.Context
import android.content.res.Resources
import android.graphics.NinePatch
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.graphics.drawable.StateListDrawable
import android.util.ArrayMap
import androidx.appcompat.content.res.AppCompatResources
import app.sticker3.Key
import com.ikeyboard.theme.silver.pink.minny.R
import java.io.File

class DrawableLoader(
    private val context: Context,
    private val filePath: String,
    private val bitmapLoader: BitmapResourceLoader
) {
    /**
     * Only non-null results go in here, so a name that fails to load is tried again on the next
     * call.
     */
    private val drawableCache = ArrayMap<String, Drawable>(10)

    /**
     * Returns null when there is no normal image, and just the normal image when there is no
     * pressed image.
     */
    private fun buildKeyDrawable(): Drawable? {
        return loadDrawable("btn_keyboard_key_normal_normal")?.let { normalDrawable ->
            val pressedDrawable = loadDrawable("btn_keyboard_key_normal_pressed") ?: return normalDrawable
            StateListDrawable().apply {
                // Load various drawable states
                val functionalPressed = loadDrawable("btn_keyboard_key_functional_pressed")
                val functionalNormal = loadDrawable("btn_keyboard_key_functional_normal")
                val specialPressed = loadDrawable("btn_keyboard_spacekey_normal_pressed")
                val specialNormal = loadDrawable("btn_keyboard_spacekey_normal_normal")
                val toggleOnPressed = loadDrawable("btn_keyboard_key_toggle_pressed_on")
                val toggleOnNormal = loadDrawable("btn_keyboard_key_toggle_normal_on")
                val transparentDrawable = loadDrawable("transparent")

                // Add states to StateListDrawable
                functionalPressed?.let { addState(Key.STATE_FUNCTIONAL_PRESSED, it) }
                functionalNormal?.let { addState(Key.STATE_FUNCTIONAL, it) }
                specialPressed?.let { addState(Key.STATE_SPACEBAR_PRESSED, it) }
                specialNormal?.let { addState(Key.STATE_SPACEBAR, it) }
                toggleOnPressed?.let { addState(Key.STATE_TOGGLE_ON_PRESSED, it) }
                // The functional images are used again for the toggle-off states.
                functionalPressed?.let { addState(Key.STATE_TOGGLE_OFF_PRESSED, it) }
                toggleOnNormal?.let { addState(Key.STATE_TOGGLE_ON, it) }
                functionalNormal?.let { addState(Key.STATE_TOGGLE_OFF, it) }
                transparentDrawable?.let { addState(Key.STATE_EMPTY, it) }
                addState(Key.STATE_PRESSED, pressedDrawable)
                addState(Key.STATE_NORMAL, normalDrawable)
            }
        }
    }

    /**
     * For example, if sym_keyboard_delete_pressed is missing, delete gets the plain normal image,
     * and if sym_keyboard_delete_normal is missing, it gets null.
     */
    private fun buildPressedStateDrawable(resNameBase: String, pressedStatePrefix: String): Drawable? {
        val normalStateDrawable = loadDrawable(resNameBase) ?: return null
        val pressedStateDrawable = loadDrawable(pressedStatePrefix) ?: return normalStateDrawable
        return StateListDrawable().apply {
            addState(Key.STATE_PRESSED, pressedStateDrawable)
            addState(Key.STATE_NORMAL, normalStateDrawable)
        }
    }


    fun loadDrawable(name: String): Drawable? {
        val cachedDrawable: Drawable? = drawableCache[name]
        if (cachedDrawable != null) return cachedDrawable

        var result: Drawable? = null
        // The file at this path is only checked for existence and is never parsed.
        val drawablePath = "$filePath/res/drawable/$name.xml"

        try {
            result = when {
                // "transparent" is checked first, so a theme can never replace it.
                name == "transparent" -> AppCompatResources.getDrawable(context, R.drawable.transparent)
                File(drawablePath).exists() -> {
                    // For any name not listed here, the result is null and nothing is cached.
                    when (name) {
                        "btn_keyboard_key" -> buildKeyDrawable()
                        "sym_keyboard_delete" -> buildPressedStateDrawable("sym_keyboard_delete_normal", "sym_keyboard_delete_pressed")
                        "sym_keyboard_return" -> buildPressedStateDrawable("sym_keyboard_return_normal", "sym_keyboard_return_pressed")
                        "sym_keyboard_smiley" -> loadDrawable("sym_keyboard_smiley_normal")
                        "suggestion_menu_key_background" -> buildPressedStateDrawable("transparent", "btn_keyboard_key_popup_selected")
                        "sym_suggestion_menu_hide" -> loadDrawable("sym_suggestion_menu_hide_normal")
                        "sym_keyboard_language_switch" -> loadDrawable("sym_keyboard_language_switch_normal")
                        "btn_keyboard_key_popup" -> buildPressedStateDrawable("btn_keyboard_key_functional_normal", "btn_keyboard_key_functional_pressed")
                        "btn_keyboard_key_functional" -> buildPressedStateDrawable("btn_keyboard_key_functional_normal", "btn_keyboard_key_functional_pressed")
                        else -> null
                    }
                }
                else -> {
                    // Passing true also caches the bitmap in BitmapResourceLoader.
                    val bitmapResult = bitmapLoader.loadBitmap(name, true)
                    bitmapResult?.let {
                        val ninePatchChunk = it.ninePatchChunk
                        // Plain bitmaps have no chunk and fail this check. Nine-patches are given
                        // an empty Rect as padding.
                        if (NinePatch.isNinePatchChunk(ninePatchChunk)) {
                            NinePatchDrawable(Resources.getSystem(), it, ninePatchChunk, Rect(), null)
                        } else {
                            BitmapDrawable(Resources.getSystem(), it)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // A resource that fails to load is treated as missing
        }

        result?.let { drawableCache.put(name, it) }
        return result
    }

}
