// Stand-in for the Google Mobile Ads SDK's mediation callbacks (com.google.android.gms.ads.mediation):
// the events a mediated ad reports back to the SDK, as the app's adapters call them.
package com.google.android.gms.ads.mediation

import com.google.android.gms.ads.rewarded.RewardItem

/** A mediated ad's events that the SDK hands on to the app's listeners. */
interface MediationAdCallback {
    fun onVideoComplete()
}

interface MediationRewardedAdCallback : MediationAdCallback {
    fun onUserEarnedReward(rewardItem: RewardItem)
}

interface MediationNativeAdCallback : MediationAdCallback
