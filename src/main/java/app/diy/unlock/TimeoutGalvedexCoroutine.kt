package app.diy.unlock

import app.ContextHolder
import app.galvedex.GalveDexRewardManager
import app.theme.action.DiyTrackReporter
import app.util3.NetworkChecker
import com.quaberia.diy.theme.complete.DiyThemeCompleteActivity
import com.bralerix.plugin.track.TrackSpec
import diy.event.DiyUnlockRewardEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Opens the GalveDex page once the reward timeout has elapsed and the network is available.
suspend fun timeoutGalvedexCoroutine(activity: DiyThemeCompleteActivity) {
    // If the coroutine is cancelled during this wait, the page never opens.
    delay(GalveDexRewardManager.getTimeoutMillis())
    // Without a network nothing happens: the page stays closed and the pending flag and the
    // loading state are left untouched.
    if (NetworkChecker.isAvailable(ContextHolder.getInstance().context)) {
        GalveDexRewardManager.openGalveDexPage(
            activity,
            activity.resultLauncher,
            TrackSpec().apply {
                putExtra("page_name", DiyTrackReporter.pageName)
                putExtra("enter_type", "reward_video_timeout")
                putExtra("oid", DiyUnlockRewardEvent.UNLOCK_REWARD.data as String?)
            }
        )
        activity.saveViewModel.hasUnlockPending = false
        activity.saveViewModel.clearLoading()
    }
}

/** The coroutine block that runs [timeoutGalvedexCoroutine] for one activity. */
class TimeoutGalvedexCoroutine(private val activity: DiyThemeCompleteActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = timeoutGalvedexCoroutine(activity)
}
