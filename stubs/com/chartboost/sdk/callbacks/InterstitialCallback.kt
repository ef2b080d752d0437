// Stand-in for the Chartboost SDK's interstitial callback (the ad service is not rebuilt here).
package com.chartboost.sdk.callbacks

import com.chartboost.sdk.ads.Interstitial

/** Told when a stand-in interstitial has loaded and when it has been shown. */
interface InterstitialCallback {
    fun onAdLoaded(ad: Interstitial)
    fun onAdShown(ad: Interstitial)
}
