/*
 * Holds the device's Android API level, read once when the object loads.
 */
package app.wallpaper

import android.os.Build

object MediaUtil {
    @JvmField
    val sdkInt: Int = Build.VERSION.SDK_INT
}
