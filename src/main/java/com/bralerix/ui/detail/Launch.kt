package com.bralerix.ui.detail

import app.ContextHolder
import app.galvedex.GalveDexRewardManager
import app.util3.NetworkChecker
import com.bralerix.plugin.track.TrackSpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import theme.animation.UnlockRw
import kotlin.coroutines.Continuation

/**
 * The sticker detail's reward timeout, started when the unlock's reward ad is not loaded yet: after
 * the manager's timeout, and only online, the ad stops waiting and the GalveDex page opens instead.
 */
class Launch(
    private val activity: StickerDetailActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(GalveDexRewardManager.getTimeoutMillis())
        if (!NetworkChecker.isAvailable(ContextHolder.getInstance().context)) return
        activity.rewardCallback.waitingForLoad = false
        GalveDexRewardManager.openGalveDexPage(
            activity,
            activity.resultLauncher,
            TrackSpec().apply {
                putExtra("page_name", activity.intent.getStringExtra("page_name") ?: "")
                putExtra("enter_type", "reward_video_timeout")
                putExtra("oid", UnlockRw.oid)
            }
        )
        activity.unlockViewModel.setAdLoading(false)
    }
}
