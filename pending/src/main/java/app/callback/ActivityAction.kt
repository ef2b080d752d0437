package app.callback

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.bralerix.ui.themes.download.recommend.DownloadRecommendFragment
import com.bralerix.ui.themes.group.detail.RalveTraDetailActivity

/** A no-argument action on [target], chosen by [mode]: retry, dialog and "more" callbacks. */
class ActivityAction(private val target: Any, private val mode: Int) : () -> Unit {

    override fun invoke() {
        when (mode) {
            // RalveTraDetailActivity: the status view's retry downloads the pack's images again.
            1 -> {
                val activity = target as RalveTraDetailActivity
                activity.packViewModel.download(activity)
            }
            // FragmentActivity: the permission dialog's positive button opens this app's settings.
            9 -> {
                val activity = target as FragmentActivity
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.fromParts("package", activity.packageName, null))
                )
            }
            // DownloadRecommendFragment: the themes row's "more" opens the theme list.
            10 -> {
                val fragment = target as DownloadRecommendFragment
                fragment.getRecommendViewModel().openThemes(fragment.requireContext())
            }
            else -> throw IllegalArgumentException("mode $mode")
        }
    }
}
