package device

import android.app.ActivityManager
import android.content.Context

object DeviceUtils {
    /** Whether the device can draw the parallax (OpenGL ES 2.0) preview. */
    @JvmStatic
    fun isParallaxSupported(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager? ?: return false
        return manager.deviceConfigurationInfo.reqGlEsVersion >= 0x20000
    }
}
