package peltelix

import adcallback.AdListener
import adloader.BaseAdLoader

/**
 * Keeps the fragment and a fixed list position for the ad request.
 */
class BritenixCallback(
    private val fragment: BritenixListFragment,
    private val position: Int
) : AdListener {

    override fun onAdShowed(adLoader: BaseAdLoader?) {
    }

    /**
     * Uses the fragment's current type at load time.
     */
    override fun onAdLoaded(oid: String) {
        fragment.viewModel.refreshAd(position, fragment.type)
    }
}
