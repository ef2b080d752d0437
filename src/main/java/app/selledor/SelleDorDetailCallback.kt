/*
 * Invoked with a Boolean. Mode 0 shows or hides the detail page's error view from that flag. Any
 * other mode ignores the flag and opens the apply-wallpaper dialog. On API 31 and later, the
 * dialog opens only if exact alarms can be scheduled; otherwise the user is sent to the system
 * screen for that permission.
 */
package app.selledor

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.os.bundleOf
import com.bralerix.selledor.AutoWallpaperDetailActivity
import ui.binding2.DetailBinding

class SelleDorDetailCallback(
    val activity: AutoWallpaperDetailActivity,
    val mode: Int, // 0 -> err 1 -> apply
) : (Boolean) -> Unit {
    
    override fun invoke(it: Boolean) {
        // Every mode other than 0, not only 1, takes the apply branch.
        if (mode == 0) {
            // Requires the activity's binding to be non-null and a DetailBinding, or the cast
            // throws.
            val binding = activity.binding
            (binding!! as DetailBinding).statusPage.setErrorVisible(it)
        } else {
            val context = activity.applicationContext
            if (Build.VERSION.SDK_INT >= 31) {
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                // A missing AlarmManager is treated the same as a denied permission.
                if (alarmManager == null || !alarmManager.canScheduleExactAlarms()) {
                    // Without exact alarms, ask for the permission instead of showing the dialog
                    try {
                        val uri = Uri.parse("package:" + activity.getPackageName())
                        val intent = Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", uri)
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                    }
                    // Returns whether or not the settings screen opened, so the dialog never shows
                    // in this case.
                    return
                }
            }
            // The page name is passed through so the dialog receives the same page_name.
            val pageName = activity.intent?.getStringExtra("key_page_name") ?: ""
            val dialog = ApplyWallpaperDialog()
            dialog.arguments = bundleOf(
                "page_name" to pageName,
                "extra_hide_nav_bar" to false,
            )
            dialog.showSafely(activity.supportFragmentManager, "set_as")
        }
    }
}
