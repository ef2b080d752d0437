/*
 * Passes the native loader's result to its NativeAd2 and detaches itself from the loader on every
 * callback. A successful load that returns no view counts as a failure. Otherwise the view,
 * loader, ad, oid and unit are wrapped in a NativeAdHolder.
 */
package ads2

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView

import ads.view.NativeAdHolder

class NativeAdListener(
    private val loader: MaxNativeAdLoader,
    private val nativeAd: NativeAd2
) : MaxNativeAdListener() {
    override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
        loader.setNativeAdListener(null)
        nativeAd.onLoadFailed(error.message ?: "")
    }

    override fun onNativeAdLoaded(maxNativeAdView: MaxNativeAdView?, maxAd: MaxAd) {
        // The listener is detached before the null check, so both outcomes leave the loader
        // without a listener.
        loader.setNativeAdListener(null)
        
        if (maxNativeAdView == null) {
            nativeAd.onLoadFailed("nativeAdView returned from AppLovin is null!")
            return
        }
        
        nativeAd.onLoaded(NativeAdHolder(maxNativeAdView, loader, maxAd, nativeAd.oid, nativeAd.adUnit))
    }
}
