/*
 * Passes a collapsible banner's load result to AdMobBannerLoader: a failure sends the SDK's error
 * message, and the first success wraps the AdView in an AdmobBannerView.
 */
package ads.loader

import app.ads3.AdmobBannerView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.kk.adpack.config.BannerExtra

class CollapsibleBannerListener(
    private val adView: AdView,
    private val loader: AdMobBannerLoader,
    extra: BannerExtra,
) : AdListener() {
    /**
     * Guards onAdLoaded so that only its first call reaches the loader, while every failure is
     * still forwarded.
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
