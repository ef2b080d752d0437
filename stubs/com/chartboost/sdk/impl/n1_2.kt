// Stand-in for the Chartboost SDK's internal banner callback dispatcher.
package com.chartboost.sdk.impl

import com.chartboost.sdk.ads.Banner
import com.chartboost.sdk.callbacks.BannerCallback

object n1_2 {
    /** Reports that the banner loaded. */
    @JvmStatic
    fun a(callback: BannerCallback, ad: Banner) = callback.onAdLoaded(ad)

    /** Reports that the banner was shown. */
    @JvmStatic
    fun c(callback: BannerCallback, ad: Banner) = callback.onAdShown(ad)

    /** Reports that the banner was clicked. */
    @JvmStatic
    fun e(callback: BannerCallback, ad: Banner) = callback.onAdClicked(ad)
}
