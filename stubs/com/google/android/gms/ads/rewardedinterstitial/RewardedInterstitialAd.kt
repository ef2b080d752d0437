// Stand-in for the Google Mobile Ads SDK's rewarded interstitial ad: load succeeds, show() opens a
// plain placeholder and grants the reward once it is shown.
package com.google.android.gms.ads.rewardedinterstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.mainHandler
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.showPlaceholder

class RewardedInterstitialAd private constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    var onPaidEventListener: OnPaidEventListener? = null
    val responseInfo: ResponseInfo = ResponseInfo(null, null)
    val rewardItem: RewardItem = RewardItem("reward", 1)

    /**
     * The reward is granted as soon as the dialog opens, not after the user has watched, unlike
     * the SDK.
     */
    fun show(activity: Activity, listener: OnUserEarnedRewardListener) =
        showPlaceholder(activity, "Rewarded ad", fullScreenContentCallback) { listener.onUserEarnedReward(rewardItem) }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedInterstitialAdLoadCallback) {
            mainHandler.post { callback.onAdLoaded(RewardedInterstitialAd(adUnitId)) }
        }
    }
}

abstract class RewardedInterstitialAdLoadCallback : AdLoadCallback<RewardedInterstitialAd>()
