package editor

import app.galvedex.GalveDexRewardManager
import com.bralerix.ui.themes.detail.ThemeDetailActivity
import app.analytics.event.TmUnlockEvent

/**
 * Callbacks bound to a [ThemeDetailActivity]; [kind] selects which one runs.
 */
class ThemeDetailToggleCallback(
    val activity: ThemeDetailActivity,
    val kind: Int,
) : (Any?) -> Any {

    override operator fun invoke(p: Any?): Any {
        return when (kind) {
            0 -> {
                p as Unit
                // rewardPending records whether a show is still owed. It is false when the ad is
                // ready and shown now, and true while the ad is being requested.
                val tm_unlock_rw = TmUnlockEvent.TM_UNLOCK_RW
                if (tm_unlock_rw.isAvailable()) {
                    activity.oidCallback.rewardPending = false
                    tm_unlock_rw.show(activity)
                } else {
                    activity.oidCallback.rewardPending = true
                    tm_unlock_rw.load(activity, null)
                    activity.downloadViewModel.setAdLoading(true)
                    if (GalveDexRewardManager.isTimeoutEnabled()) {
                        val timer = activity.pendingTimer
                        // At most one timeout job runs at a time. A new one starts only when none
                        // exists or the previous one is no longer active.
                        if (timer == null || !timer.isActive) {
                            activity.startTimeoutGalvedex()
                        }
                    }
                }
                Unit
            }
            else -> {
                // Kind 1 shows the network error only for true. The retry callback reloads the
                // theme from the intent.
                val hasLoadError = p as Boolean
                if (hasLoadError) {
                    activity.binding!!.showNetworkError(ThemeDetailButtonCallback(activity, 0))
                }
                Unit
            }
        }
    }
}
