/*
 * Passes a plain banner's load result to AdMobBannerLoader, and on success wraps the AdView in an
 * AdmobBannerView.
 */
package ads.loader

import app.ads3.AdmobBannerView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class BannerListener(
    private val loader: AdMobBannerLoader,
    private val adView: AdView,
) : AdListener() {
    /**
     * Set by the first onAdLoaded, so repeat calls for the same view never reach the loader again.
     */
    var loaded = false
    override fun onAdFailedToLoad(adError: LoadAdError) {
        loader.onLoadFailed(adError.message)
    }

    override fun onAdLoaded() {
        if (loaded) return
        loaded = true
        loader.onLoaded(AdmobBannerView(adView, loader.key, loader.adUnit))
    }
}
