/*
 * Waits the GalveDex reward timeout, then, if a network connection exists, clears the unlocking
 * flag, opens the GalveDex page through the fragment's resultLauncher with tracking extras, and
 * submits the selected style. AiUnlockDialogFragment launches it from the success button and
 * cancels it in onAdLoaded, so it only completes when no ad loaded in time.
 */
package theme.ai.dialog

import app.ContextHolder
import app.galvedex.GalveDexRewardManager
import com.bralerix.plugin.track.TrackSpec
import kotlinx.coroutines.delay
import app.util3.NetworkChecker
import app.theme.action.DiyTrackReporter
import app.diy.ai.DiyAiUnlockRw

// After the reward timeout, falls back to the GalveDex page when the device is online.
class AiUnlockDialogTimeoutCoroutine(private val fragment: AiUnlockDialogFragment) {
    suspend fun start() {
        delay(GalveDexRewardManager.getTimeoutMillis())
        // Offline, it returns early and leaves unlocking true, so further success taps stay
        // blocked.
        if (!NetworkChecker.isConnected(ContextHolder.getInstance().getContext())) return
        fragment.unlocking = false
        GalveDexRewardManager.openGalveDexPage(
            fragment.requireActivity(),
            fragment.resultLauncher,
            TrackSpec().apply {
                putExtra("page_name", DiyTrackReporter.pageName)
                putExtra("enter_type", "reward_video_timeout")
                putExtra("oid", DiyAiUnlockRw.unlockRw.oid)
            }
        )
        fragment.viewModel.submitSelectedStyle()
    }
}
