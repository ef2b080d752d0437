// Stand-in for the Chartboost SDK's banner callback (the ad service is not rebuilt here).
package com.chartboost.sdk.callbacks

import com.chartboost.sdk.ads.Banner

/** Told when a stand-in banner has loaded, has been shown and has been clicked. */
interface BannerCallback {
    fun onAdLoaded(ad: Banner)
    fun onAdShown(ad: Banner)
    fun onAdClicked(ad: Banner)
}
