/*
 * Reacts to boolean events on the detail screen. Case 0 applies a loading flag to the content
 * group, the settings red dot and the status page. Other cases retry the unlock flow for the item
 * that DetailItemHandler stored in viewModel.selectedItem.
 */
package app.selledor

import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.bralerix.selledor.AutoWallpaperDetailActivity
import com.bralerix.utils.app.PreferenceUtils2
import tracking2.reportEvent
import tracking2.toBundle
import wallpaper.event.WallpaperUnlockReward

class DetailUpdateAction(private val activity: AutoWallpaperDetailActivity, private val case: Int) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        when (case) {
            // loading state changed
            0 -> {
                var showControls = true
                // Controls are hidden while loading, and also whenever the not-found state is
                // true.
                if (value || activity.viewModel.notFoundExposed.value == true) {
                    showControls = false
                }
                activity.binding.groupContent.isVisible = showControls
                val isSetting = PreferenceUtils2.getBoolean("pref_auto_wall_setting", false)
                // The red dot shows only while controls are visible and pref_auto_wall_setting is
                // still false.
                activity.binding.viewSettingRed.isGone = !showControls || isSetting
                activity.binding.statusPage.setLoadingVisible(value)
            }
            // unlock clicked
            else -> {
                val fixItem = activity.viewModel.selectedItem ?: return
                val data = activity.viewModel.createTrackSpec()
                // Reuses whatever previewMode was last set; nothing resets it here.
                data.putExtra("click_type", activity.viewModel.previewMode)
                reportEvent(1, "rs_detail_page", "unlock_click", data.toBundle())
                if (WallpaperUnlockReward.unlockRw.canShow()) {
                    WallpaperUnlockReward.unlockRw.show(activity)
                } else {
                    activity.setItemLoading(fixItem)
                    activity.isUnlockPending = true
                    WallpaperUnlockReward.unlockRw.requestUnlock(activity, null)
                    activity.requestAdLoad()
                }
            }
        }
    }
}
