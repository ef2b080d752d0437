/*
 * Opens the system app-details settings screen for this package. The new-task flag allows
 * non-Activity contexts, and any launch exception is swallowed.
 */
package app.ui.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** 打开对应程序的应用设置界面 */
fun Context.openAppSettings() {
    try {
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", packageName, null)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    } catch (e: Exception) {
    }
}
