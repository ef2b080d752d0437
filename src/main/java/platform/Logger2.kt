package platform

import android.os.Build

/**
 * Platform facts for code that picks an implementation by Android version.
 */
open class Logger2 {
    object Version {
        /** The running Android API level. */
        @JvmField
        val sdkInt: Int? = Build.VERSION.SDK_INT
    }
}
