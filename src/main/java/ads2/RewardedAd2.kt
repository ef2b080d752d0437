/*
 * Loads the MaxRewardedAd for the unit and reports back to AdBase through an anonymous listener.
 * On failure it sends the error message, or an empty string when that is null. On success it sends
 * a RewardedAdWrapper around the same rewarded object.
 */
package ads2

import android.app.Activity

import ad.cache.AdSceneImpl

import ads.BaseMaxRewardedListener

import ads.reward.RewardedAdWrapper

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxRewardedAd
import com.kk.adpack.config.AdUnit

class RewardedAd2(
    oid: String,
    adUnit: AdUnit,
    scene: AdSceneImpl
) : AdBase(oid, adUnit, scene) {
    override fun fetchAd(activity: Activity) {
        // Each load replaces the listener on the instance returned for this unit id.
        val rewardedAd: MaxRewardedAd = MaxRewardedAd.getInstance(
            adUnit.value, activity
        )
        rewardedAd.setListener(object : BaseMaxRewardedListener(this@RewardedAd2.oid) {
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                super.onAdLoadFailed(adUnitId, error)
                this@RewardedAd2.onLoadFailed(error.message ?: "")
            }

            override fun onAdLoaded(ad: MaxAd) {
                super.onAdLoaded(ad)
                this@RewardedAd2.onLoaded(
                    RewardedAdWrapper(rewardedAd, oid, this@RewardedAd2.adUnit)
                )
            }
        })
        rewardedAd.loadAd()
    }
}
