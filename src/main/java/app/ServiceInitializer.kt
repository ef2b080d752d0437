package app

import android.content.Context
import app.services.ServiceManager
import app.services.ServiceType

/**
 * Starts at app start the services that the Application does not schedule itself: the emoji data
 * loads in the background.
 */
object ServiceInitializer {
    @JvmStatic
    fun registerServices(context: Context) {
        ServiceManager.INSTANCE.schedule(ServiceType.SERVICE_EMOJI)
    }
}
