// Stand-in for the Chartboost SDK's rewarded ad (the ad service is not rebuilt here): a rewarded ad
// for one location, whose events go to its callback.
package com.chartboost.sdk.ads

import com.chartboost.sdk.callbacks.RewardedCallback

class Rewarded(val location: String, val callback: RewardedCallback)
