package ad.manager

import androidx.fragment.app.FragmentActivity

/**
 * Fills [slot], the queue's head, with the slot's ready ad; without one it loads an ad, and the
 * view model's load listener fills the head when it arrives.
 */
internal class ShowQueuedAdTask(
    private val activity: FragmentActivity,
    private val viewModel: AdQueueViewModel,
    private val slot: Int,
) : Runnable {
    override fun run() {
        if (viewModel.getAd().getReadyAd() != null) {
            viewModel.advance(slot)
        } else {
            viewModel.getAd().load(activity, null)
        }
    }
}
