// Stand-in for the Google Mobile Ads SDK's rewarded ad: load succeeds, show() opens a plain placeholder
// and grants the reward once it is shown; a test may have the network answer "No fill".
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.mainHandler
import com.google.android.gms.ads.showPlaceholder

open class RewardItem(val type: String, val amount: Int) {
    companion object {
        @JvmField val DEFAULT_REWARD = RewardItem("", 0)
    }
}

class RewardedAd private constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    var onPaidEventListener: OnPaidEventListener? = null
    val responseInfo: ResponseInfo = ResponseInfo(null, null)
    val rewardItem: RewardItem = RewardItem("reward", 1)

    fun show(activity: Activity, listener: OnUserEarnedRewardListener) =
        showPlaceholder(activity, "Rewarded ad", fullScreenContentCallback) { listener.onUserEarnedReward(rewardItem) }

    companion object {
        /** An ad network at times has no ad to give; only a test's own call sets this, and loads then fail with "No fill". */
        @JvmStatic
        var noFill = false

        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) {
            mainHandler.post {
                if (noFill) callback.onAdFailedToLoad(LoadAdError(3, "No fill.", "com.google.android.gms.ads", null))
                else callback.onAdLoaded(RewardedAd(adUnitId))
            }
        }
    }
}

abstract class RewardedAdLoadCallback : AdLoadCallback<RewardedAd>()
