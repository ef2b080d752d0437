// Stand-in for the Chartboost SDK's banner ad (the ad service is not rebuilt here): a banner for one
// location, whose events go to its callback.
package com.chartboost.sdk.ads

import com.chartboost.sdk.callbacks.BannerCallback

class Banner(val location: String, val callback: BannerCallback)
