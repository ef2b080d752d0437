package sticker.preview

import app.ContextHolder
import app.galvedex.GalveDexRewardManager
import app.util3.NetworkChecker
import com.bralerix.plugin.track.TrackSpec
import theme.animation.UnlockRw

/**
 * Waits the manager's timeout, then gives up quietly if the fragment is detached or the network is
 * down.
 */
suspend fun timeoutGalvedex(viewModel: StickerPreviewFragment) {
    kotlinx.coroutines.delay(GalveDexRewardManager.getTimeoutMillis())
    val activity = viewModel.activity ?: return
    val networkAvailable = NetworkChecker.isAvailable(ContextHolder.getInstance().context)
    if (!networkAvailable) return
    // Turned off before the fallback page is requested; loading is cleared only after that call.
    viewModel.downloadListener.enabled = false
    GalveDexRewardManager.openGalveDexPage(
        activity,
        viewModel.resultLauncher,
        TrackSpec().apply {
            putExtra("page_name", viewModel.stickerViewModel.pageName)
            putExtra("enter_type", "reward_video_timeout")
            putExtra("oid", UnlockRw.oid.value)
        }
    )
    viewModel.sharedViewModel.setLoading(false)
}
