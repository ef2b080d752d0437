/*
 * Forwards one MREC view's load outcome to its MrecAd loader. It clears itself from the view
 * first, so no later callback reaches the loader.
 */
package ads2

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView

import ads.BaseMaxAdViewListener

import ads.banner.MaxBannerAd

class MrecAdListener(
    private val view: MaxAdView,
    private val mrec: MrecAd,
    oid: String
) : BaseMaxAdViewListener(oid) {
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        super.onAdLoadFailed(adUnitId, error)
        view.setListener(null)
        mrec.onLoadFailed(error.message ?: "")
    }

    override fun onAdLoaded(ad: MaxAd) {
        super.onAdLoaded(ad)
        view.setListener(null)
        // MREC results reuse the MaxBannerAd wrapper around the loaded view.
        mrec.onLoaded(MaxBannerAd(view, oid, mrec.adUnit))
    }
}
