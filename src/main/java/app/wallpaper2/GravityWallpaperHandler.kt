package app.wallpaper2

import android.view.View
import com.tallatro.gwp.GravityWallpaperService

/**
 * 重力动感桌面的 handler 逻辑
 */
class GravityWallpaperHandler(val fragment: RalveTraWallpaperDetailFragment, private val mode: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (mode) {
            // Apply click
            0 -> {
                // In mode 0, p1 must be a View, or this cast throws.
                val view = p1 as View
                // Returns early when the pack is unlocked, leaving pendingApply and the detail
                // state untouched.
                if (fragment.ralveTraViewModel.isUnlocked()) return
                // pendingApply is cleared and the wallpaper applied before the apply click is
                // tracked.
                fragment.ralveTraViewModel.pendingApply = false
                fragment.detailViewModel.applyResource()
                fragment.detailViewModel.launchLockedPreview(fragment.activity?.intent, false, "")
            }

            // DownloadError
            1 -> {
                val show = p1 as Boolean
                fragment.binding.statusView.setErrorVisible(show)
            }

            // Launch wallpaper service
            else -> {
                p1 as Unit
                fragment.launchLiveWallpaper(GravityWallpaperService::class)
            }
        }
    }
}
