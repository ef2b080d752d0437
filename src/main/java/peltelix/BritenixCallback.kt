/*
 * When an ad loads, asks the fragment's view model to replace the item at this callback's position
 * with an ad.
 */
package peltelix

import app.ad.callback.AdListener2

class BritenixCallback(
    private val fragment: BritenixListFragment,
    private val position: Int
) : AdListener2 {

    override fun onAdShowed(oid: String) {
    }

    override fun onAdLoaded(oid: String) {
        fragment.viewModel.replaceWithAd(position, fragment.type)
    }
}
