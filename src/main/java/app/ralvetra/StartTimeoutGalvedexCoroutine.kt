package app.ralvetra

import ads.placement.SuperUnlockReward
import app.ContextHolder
import app.galvedex.GalveDexRewardManager
import tracking2.setPageNameFromIntent
import app.util3.NetworkChecker
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.ui.themes.group.detail.RalveTraDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * Started when the unlock reward ad is requested: once the GalveDex timeout has passed with no ad,
 * and the network is there, the GalveDex page opens instead and the loading state ends.
 */
class StartTimeoutGalvedexCoroutine(
    private val activity: RalveTraDetailActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Cancelled with the activity's scope or by onAdLoaded; then nothing below runs.
        delay(GalveDexRewardManager.getTimeoutMillis())
        if (NetworkChecker.isConnected(ContextHolder.getInstance().context)) {
            activity.packViewModel.pendingApply = false
            val spec = TrackSpec()
            setPageNameFromIntent(activity.intent, spec)
            spec.putExtra("enter_type", "reward_video_timeout")
            spec.putExtra("oid", SuperUnlockReward.UNLOCK_REWARD.oid)
            GalveDexRewardManager.openGalveDexPage(activity, activity.resultLauncher, spec)
            activity.packViewModel.isLoading = false
        }
    }
}
