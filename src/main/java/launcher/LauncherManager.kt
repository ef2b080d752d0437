package launcher

import android.content.Context
import android.content.Intent
import app.util.AppUtils
import com.bralerix.ui.entry.EntryActivity
import navigation.LauncherArgs

/**
 * Opens the app from the keyboard, on the tab the arguments name.
 */
object LauncherManager {

    @JvmStatic
    fun launch(context: Context, args: LauncherArgs) {
        launchByIntent(context, args, Intent(context, EntryActivity::class.java))
    }

    /** Starts intent with the tab and source of args; it may come from a non-activity context. */
    @JvmStatic
    fun launchByIntent(context: Context, args: LauncherArgs, intent: Intent) {
        intent.putExtra("launcher_type", "0")
        intent.putExtra("key_target", args.mainTab)
        intent.putExtra("key_child_tab", args.childTab)
        intent.putExtra("key_source", args.source)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        AppUtils.startActivitySafely(context, intent)
    }
}
