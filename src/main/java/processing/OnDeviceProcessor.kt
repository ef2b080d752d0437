package processing

import android.content.Intent
import app.progress.AppContextHolder

/** Whether app events can be handed to the Facebook app's on-device event service. */
object OnDeviceProcessor {
    /** True when an installed Facebook app answers its event service. */
    @JvmStatic
    fun isSupported(): Boolean {
        val packageManager = AppContextHolder.getApplicationContext().packageManager
        return listOf("com.facebook.katana", "com.facebook.wakizashi").any { name ->
            packageManager.resolveService(Intent("ReceiverService").setPackage(name), 0) != null
        }
    }
}
