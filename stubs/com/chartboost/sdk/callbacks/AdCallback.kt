// Stand-in for the Chartboost SDK's base ad callback (the ad service is not rebuilt here).
package com.chartboost.sdk.callbacks

import com.chartboost.sdk.ads.Ad

/** Told when an ad's impression has been recorded. */
interface AdCallback {
    fun onImpressionRecorded(adId: String?, ad: Ad)
}
