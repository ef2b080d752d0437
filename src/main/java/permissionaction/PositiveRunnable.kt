package permissionaction

import android.app.Activity
import app.ui.util.openAppSettings

/**
 * A permission dialog's positive button: opens this app's page in the system settings, where a
 * refused permission can be granted, and answers true so the dialog closes.
 */
class PositiveRunnable(private val activity: Activity, private val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean {
        activity.openAppSettings()
        return true
    }
}
