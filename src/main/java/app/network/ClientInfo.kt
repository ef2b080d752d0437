/*
 * Builds a User-Agent string from the package name, version code, a device id, the default
 * locale's country and language, the SDK level and the screen density. The id is a random UUID
 * with hyphens removed, created when the companion first loads, so it changes with every process
 * start.
 */
package app.network

import android.content.res.Resources
import android.os.Build
import java.util.Locale
import java.util.UUID

class ClientInfo {


    companion object {
        val deviceId: String =
            UUID.randomUUID().toString().replace("-", "")


        fun buildUserAgent(): String {
            val packageName = "com.ikeyboard.theme.silver.pink.minny"
            val versionCode = "37"
            val locale = Locale.getDefault()
            val country = locale.country
            val language = locale.language

            val sdkInt = Build.VERSION.SDK_INT.toString()
            val density = Resources.getSystem().displayMetrics.densityDpi

            // Locale.US keeps the formatting fixed whatever the device locale is; the density Int
            // is printed through %s.
            return String.format(
                Locale.US,
                "%s/%s (%s/%s) Country/%s Language/%s System/android Version/%s Screen/%s",
                packageName, versionCode, deviceId, "YOUR_APP_KEY", country, language, sdkInt, density
            )
        }

    }

}
