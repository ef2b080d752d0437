package app.detail

import app.ContextHolder
import app.galvedex.GalveDexRewardManager
import app.util3.NetworkChecker
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.ui.detail.WallpaperDetailActivity
import kotlinx.coroutines.delay
import wallpaper.event.WallpaperUnlockReward

/**
 * Waits the reward manager's timeout, then acts only if the network is connected: it clears
 * isWaitingReward, opens the GalveDex page with tracking extras that mark the entry as
 * "reward_video_timeout", and hides the loading indicator. When offline, the waiting flag and the
 * loading indicator stay as they were. Cancelling the job during the delay skips all of this.
 */
suspend fun startTimeoutGalvedex(activity: WallpaperDetailActivity) {
    delay(GalveDexRewardManager.getTimeoutMillis())
    if (NetworkChecker.isConnected(ContextHolder.getInstance().context)) {
        activity.wallpaperViewModel.isWaitingReward = false
        GalveDexRewardManager.openGalveDexPage(
            activity,
            activity.galveDexSource,
            TrackSpec().apply {
                putExtra("page_name", activity.pageName)
                putExtra("enter_type", "reward_video_timeout")
                putExtra("oid", WallpaperUnlockReward.unlockRw.oid)
            }
        )
        activity.loadingHelper.setLoading(false)
    }
}
