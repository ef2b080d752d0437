// Stand-in for the Chartboost SDK's internal interstitial callback dispatcher.
package com.chartboost.sdk.impl

import com.chartboost.sdk.ads.Interstitial
import com.chartboost.sdk.callbacks.InterstitialCallback

object w6_2 {
    /** Reports that the ad loaded. */
    @JvmStatic
    fun a(callback: InterstitialCallback, ad: Interstitial) = callback.onAdLoaded(ad)

    /** Reports that the ad was shown. */
    @JvmStatic
    fun c(callback: InterstitialCallback, ad: Interstitial) = callback.onAdShown(ad)
}
