/*
 * Handles taps on the wallpaper home page by starting another screen from the fragment's activity.
 * Action 0 opens app settings, and any other value opens the subscription screen. Both go through
 * AppUtils.startActivitySafely, and requireActivity throws if the fragment is detached when the
 * tap arrives.
 */
package ui.wallpaperlist

import android.content.Intent
import android.view.View
import com.kk.subscribe.ui.SubscribeActivity
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.ui.settings.AppSettingsActivity
import app.util.AppUtils

class WallpaperPageClickListener(
    private val fragment: WallpaperHomeFragment,
    private val actionId: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionId) {
            0 -> {
                val activity = fragment.requireActivity()
                AppUtils.startActivitySafely(
                    activity,
                    Intent(activity, AppSettingsActivity::class.java)
                )
            }
            else -> {
                val activity = fragment.requireActivity()
                AppUtils.startActivitySafely(
                    activity, SubscribeActivity.IntentFactory.createIntent(
                        activity,
                        TrackSpec().apply {
                            // Tags the subscription screen as opened from the icon on
                            // "wallpaper_page".
                            pageName = "wallpaper_page"
                            putExtra("source", "icon")
                        }
                    )
                )
            }
        }
    }
}
