/*
 * After GalveDexRewardManager's timeout delay, opens the GalveDex page from the fragment, tagged
 * as a reward_video_timeout entry, and clears the ad-loading flag. TimeoutGalvedexContinuation
 * wraps this as a coroutine block.
 */
package sticker.preview

import app.ContextHolder
import app.galvedex.GalveDexRewardManager
import app.util3.NetworkChecker
import com.bralerix.plugin.track.TrackSpec
import kotlinx.coroutines.CoroutineScope
import theme.animation.UnlockRw
import kotlin.coroutines.Continuation

suspend fun timeoutGalvedex(viewModel: StickerPreviewFragment) {
    kotlinx.coroutines.delay(GalveDexRewardManager.getTimeoutMillis())
    // Nothing happens if the fragment has no activity or the network is down when the delay ends.
    // In that case the ad-loading flag stays as it was.
    val activity = viewModel.activity ?: return
    val networkAvailable = NetworkChecker.isAvailable(ContextHolder.getInstance().context)
    if (!networkAvailable) return
    viewModel.rewardCallback.waitingForLoad = false
    GalveDexRewardManager.openGalveDexPage(
        activity,
        viewModel.resultLauncher,
        TrackSpec().apply {
            putExtra("page_name", viewModel.stickerViewModel.pageName)
            putExtra("enter_type", "reward_video_timeout")
            putExtra("oid", UnlockRw.oid)
        }
    )
    viewModel.sharedViewModel.setAdLoading(false)
}

/** [timeoutGalvedex] as the block of the fragment's launch. */
class TimeoutGalvedexContinuation(
    private val fragment: StickerPreviewFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = timeoutGalvedex(fragment)
}
