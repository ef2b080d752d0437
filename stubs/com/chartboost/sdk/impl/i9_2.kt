// Stand-in for the Chartboost SDK's internal rewarded callback dispatcher.
package com.chartboost.sdk.impl

import com.chartboost.sdk.ads.Rewarded
import com.chartboost.sdk.callbacks.RewardedCallback

object i9_2 {
    /** Reports that the rewarded ad loaded. */
    @JvmStatic
    fun a(callback: RewardedCallback, ad: Rewarded) = callback.onAdLoaded(ad)

    /** Reports that the rewarded ad was shown. */
    @JvmStatic
    fun c(callback: RewardedCallback, ad: Rewarded) = callback.onAdShown(ad)
}
