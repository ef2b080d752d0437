/*
 * Callback whose behavior is fixed by type. Type 0 replaces the wallpaper adapter's items with the
 * given list and redraws them. Any other type shows the unlock reward. When the reward is not
 * ready yet, it sets the waiting flag and shows loading before showing the reward. It then starts
 * a GalveDex timeout job if timeouts are enabled and no earlier job is still active.
 */
package app.detail

import app.galvedex.GalveDexRewardManager
import androidx.lifecycle.lifecycleScope
import com.bralerix.data.model.Item
import com.bralerix.ui.detail.WallpaperDetailActivity
import kotlinx.coroutines.launch
import wallpaper.event.WallpaperUnlockReward

class WallpaperDetailCallback(
    private val activity: WallpaperDetailActivity,
    private val type: Int
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        val activity = activity
        when (type) {
            0 -> {
                // Throws ClassCastException if data is not a List; elements are cast unchecked and
                // fail only when later read as Item.
                val newList = data as List<*>

                activity.wallpaperAdapter.items.apply {
                    clear()
                    @Suppress("UNCHECKED_CAST")
                    addAll(newList as List<Item>)
                }
                // The whole list is replaced, so a full refresh is used instead of item-level
                // notifications.
                activity.wallpaperAdapter.notifyDataSetChanged()
            }
            else -> {
                // The cast only checks the type; a non-Boolean value throws, and the value itself
                // is never used.
                data as Boolean?
                if (WallpaperUnlockReward.unlockRw.isAvailable()) {
                    WallpaperUnlockReward.unlockRw.show2(
                        activity,
                        null
                    )
                } else {
                    // Set before showing; cleared by startTimeoutGalvedex when the timeout fires
                    // online.
                    activity.wallpaperViewModel.isWaitingReward = true
                    WallpaperUnlockReward.unlockRw.show2(
                        activity,
                        null
                    )
                    activity.loadingHelper.setLoading(true)
                    // Comparing with != true counts a null job as inactive, so at most one timeout
                    // job runs at a time.
                    if (GalveDexRewardManager.isTimeoutEnabled() &&
                        activity.timeoutJob?.isActive != true
                    ) {
                        activity.timeoutJob =
                            activity.lifecycleScope.launch { startTimeoutGalvedex(activity) }
                    }
                }
            }
        }
    }
}
