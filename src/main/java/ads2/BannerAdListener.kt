/*
 * Passes one banner view's load outcome back to its BannerAd loader. It detaches itself from the
 * view first, so later callbacks from that view are not forwarded.
 */
package ads2

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView

import ads.BaseMaxAdViewListener

import ads.banner.MaxBannerAd

class BannerAdListener(
    private val view: MaxAdView,
    private val banner: BannerAd,
    oid: String
) : BaseMaxAdViewListener(oid) {
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        super.onAdLoadFailed(adUnitId, error)
        view.setListener(null)
        banner.onLoadFailed(error.message ?: "")
    }

    override fun onAdLoaded(ad: MaxAd) {
        super.onAdLoaded(ad)
        view.setListener(null)
        // On success, the loaded view itself is wrapped as a MaxBannerAd, together with the oid
        // and the loader's ad unit.
        banner.onLoaded(MaxBannerAd(this@BannerAdListener.view, oid, banner.adUnit))
    }
}
