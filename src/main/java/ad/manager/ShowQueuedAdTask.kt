package ad.manager

import androidx.fragment.app.FragmentActivity

/** Queues [slot] for an ad and has the view model's slot load one for it. */
internal class ShowQueuedAdTask(
    private val activity: FragmentActivity,
    private val viewModel: AdQueueViewModel,
    private val slot: Int,
) : Runnable {
    override fun run() {
        viewModel.enqueue(slot)
        viewModel.getAd().load(activity, null)
    }
}
