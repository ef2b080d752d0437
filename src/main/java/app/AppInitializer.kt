package app

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.bralerix.plugin.manager.App

/**
 * Compares this run's app version with the one recorded by the last run: [firstLaunch] when none
 * was recorded, [installTimeRecorded] when an older one was (an upgrade). Then records this one.
 */
class AppInitializer {
    var firstLaunch: Boolean? = null
    var installTimeRecorded: Boolean? = null

    /** Feature-config settings not given yet. */
    class NoopCallback

    companion object {
        private const val PREFS = "app_initializer"
        private const val KEY_VERSION_CODE = "version_code"

        /** The version code the last run recorded, or 0 when none was. */
        @JvmStatic
        fun getCachedVersionCode(): Int {
            val context = App.context ?: return 0
            return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_VERSION_CODE, 0)
        }

        @JvmStatic
        fun initialize(app: App) {
            val cached = getCachedVersionCode()
            val current = versionCode(app)
            app.serviceManagerTemp?.let {
                it.firstLaunch = cached == 0
                it.installTimeRecorded = cached != 0 && cached != current
            }
            app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_VERSION_CODE, current).apply()
        }

        @Suppress("DEPRECATION")
        private fun versionCode(context: Context): Int = try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            if (Build.VERSION.SDK_INT >= 28) info.longVersionCode.toInt() else info.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            0
        }
    }
}
