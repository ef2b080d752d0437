/*
 * Waits for the timeout given by GalveDexRewardManager, then, only if the network is connected,
 * stops the activity waiting for load, opens the GalveDex page with a TrackSpec tagged as a
 * reward-video timeout, and shows the ad view. DiyThemeTimeoutCoroutine wraps this as a suspend
 * (CoroutineScope) -> Unit so it can be launched as a coroutine block.
 */
package com.bralerix.tortaren

import app.ContextHolder
import app.galvedex.GalveDexRewardManager
import com.bralerix.plugin.track.TrackSpec
import diy.event.DiyUnlockRewardEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.util3.NetworkChecker

suspend fun DiyThemeSaveActivity.awaitTimeoutAndShow() {
    delay(GalveDexRewardManager.getTimeoutMillis())
    // When offline after the delay, nothing runs and waitingForLoad keeps its value.
    if (NetworkChecker.isConnected(ContextHolder.getInstance().getContext())) {
        keyboardListener.waitingForLoad = false
        TrackSpec().apply {
            putExtra("page_name", "diy_finish_page")
            putExtra("enter_type", "reward_video_timeout")
            putExtra("oid", DiyUnlockRewardEvent.UNLOCK_REWARD_ALT.data as String?)
            // Inside apply, this is the TrackSpec, so the activity must be named through
            // this@awaitTimeoutAndShow.
            GalveDexRewardManager.openGalveDexPage(this@awaitTimeoutAndShow, themeLauncher, this)
            showAdView()
        }
    }
}

/** The coroutine block that runs [awaitTimeoutAndShow] for one activity. */
class DiyThemeTimeoutCoroutine(private val activity: DiyThemeSaveActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.awaitTimeoutAndShow()
}
