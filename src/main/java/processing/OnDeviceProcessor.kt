package processing

import android.content.pm.PackageManager
import app.progress.AppContextHolder

/** Whether app events can be handed to the Facebook app on this device. */
object OnDeviceProcessor {
    /** True when the Facebook app is installed. */
    @JvmStatic
    fun isSupported(): Boolean = try {
        AppContextHolder.getApplicationContext().packageManager.getPackageInfo("com.facebook.katana", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
