// Stand-in for an internal event relay of the Chartboost SDK (com.chartboost.sdk.impl.d), which no
// served package holds: it tells the ad's callback that its impression was recorded.
package com.chartboost.sdk.impl

import com.chartboost.sdk.ads.Ad
import com.chartboost.sdk.callbacks.AdCallback

object d {
    @JvmStatic
    fun a(callback: AdCallback, ad: Ad, adId: String?) {
        callback.onImpressionRecorded(adId, ad)
    }
}
