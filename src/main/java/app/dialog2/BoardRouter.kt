package app.dialog2

import android.app.Activity
import android.content.Intent
import com.bralerix.ui.main.MainActivity

/**
 * Routes from a board to the home screen's pages.
 */
object BoardRouter {

    private const val TAB_WALLPAPER = 1

    /** Opens the home screen on the wallpaper tab, to find more. */
    @JvmStatic
    fun jumpToMorePage(activity: Activity) {
        val intent = Intent(activity, MainActivity::class.java)
            .putExtra("key_target", TAB_WALLPAPER)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        activity.startActivity(intent)
    }
}
