package app.progress

import android.content.pm.PackageManager

/** Whether the app's basic events are logged on their own: the manifest's meta-data, on unless it says false. */
object AutoLogSettings {
    private const val KEY = "com.facebook.sdk.AutoLogAppEventsEnabled"

    @JvmStatic
    fun isEnabled(): Boolean {
        val context = AppContextHolder.getApplicationContext()
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getBoolean(KEY, true) ?: true
    }
}
