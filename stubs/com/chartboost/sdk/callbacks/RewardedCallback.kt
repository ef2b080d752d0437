// Stand-in for the Chartboost SDK's rewarded callback (the ad service is not rebuilt here).
package com.chartboost.sdk.callbacks

import com.chartboost.sdk.ads.Rewarded

/** Told when a stand-in rewarded ad has loaded and when it has been shown. */
interface RewardedCallback {
    fun onAdLoaded(ad: Rewarded)
    fun onAdShown(ad: Rewarded)
}
