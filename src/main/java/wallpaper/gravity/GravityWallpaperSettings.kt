/*
 * Keeps the current gravity-wallpaper box elements and an engine reference as process-wide state.
 * saveSettings writes the elements as JSON to private preferences and hands them to the engine's
 * view.
 */
package wallpaper.gravity

import android.content.Context
import com.google.gson.Gson
import com.tallatro.gwp.GravityWallpaperService
import com.tallatro.jbox2d.BoxElements

object GravityWallpaperSettings {

    var boxElements: BoxElements? = null
    var serviceRef: GravityWallpaperService.GravityEngine? = null

    val gsonHolder = lazy { Gson() }

    fun saveSettings(applicationContext: Context) {
        // When boxElements is null, neither the preferences nor the engine are touched.
        boxElements?.apply {
            applicationContext
                .getSharedPreferences(
                    "gravity_wallpaper_settings",
                    Context.MODE_PRIVATE
                )
                .edit()
                .putString(
                    "gravity_wallpaper",
                    gsonHolder.value.toJson(this)
                )
                .apply()

            serviceRef?.glView?.setBoxElements(this)
        }
    }

}
