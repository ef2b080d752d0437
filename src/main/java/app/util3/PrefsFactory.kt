/*
 * Returns the default SharedPreferences of the given context; getPrefs returns the same result
 * under another name.
 */
package app.util3

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/** The app's default shared preferences. */
object PrefsFactory {
    /**
     * The suppression covers the deprecated android.preference API.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    @JvmStatic
    fun getPrefs(context: Context): SharedPreferences = getPreferences(context)
}
