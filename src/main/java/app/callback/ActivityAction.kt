package app.callback

import android.content.Intent
import android.hardware.SensorManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import app.detail.WallpaperDetailCallback
import com.bralerix.data.model.wallpaper.isLocked
import com.bralerix.ui.detail.WallpaperDetailActivity
import com.bralerix.ui.themes.download.recommend.DownloadRecommendFragment
import com.bralerix.ui.themes.group.detail.RalveTraDetailActivity
import parallax.render.ParallaxView
import sensor.OrientationTracker
import wallpaper.setdialog.WallpaperSetDialog

/**
 * A no-argument action on [target], chosen by [mode]: retry, dialog, "more" and preview button
 * callbacks, and the parallax renderer's per-frame step.
 */
class ActivityAction(private val target: Any, private val mode: Int) : () -> Unit {

    override fun invoke() {
        when (mode) {
            // RalveTraDetailActivity: the status view's retry downloads the pack's images again.
            1 -> {
                val activity = target as RalveTraDetailActivity
                activity.packViewModel.download(activity)
            }
            // ParallaxView, before each frame: the layers shift with the device's turn, a quarter
            // turn of roll (x) or pitch (y) giving the full shift of -1..1.
            7 -> {
                val view = target as ParallaxView
                val tracker = view.sensorHost
                val angles = FloatArray(3)
                synchronized(tracker.lock) {
                    SensorManager.getOrientation(tracker.rotationMatrix, angles)
                }
                val quarterTurn = (Math.PI / 2).toFloat()
                view.renderer.translation = floatArrayOf(
                    OrientationTracker.clamp(angles[2] / quarterTurn),
                    OrientationTracker.clamp(angles[1] / quarterTurn),
                )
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
            // WallpaperDetailActivity: the preview's button unlocks a locked wallpaper through the
            // reward ad, and offers any other for setting.
            11 -> {
                val activity = target as WallpaperDetailActivity
                val wallpaper = activity.viewModel.wallpaper ?: return
                if (wallpaper.isLocked()) {
                    WallpaperDetailCallback(activity, 1).invoke(null)
                } else {
                    val dialog = WallpaperSetDialog()
                    dialog.arguments = Bundle().apply { putParcelable("wallpaper", wallpaper) }
                    dialog.showSafely(activity.supportFragmentManager, "WallpaperSetDialog")
                }
            }
            else -> throw IllegalArgumentException("mode $mode")
        }
    }
}
