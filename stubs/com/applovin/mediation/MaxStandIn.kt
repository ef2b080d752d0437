// Stand-in for AppLovin MAX's mediation types (com.applovin.mediation): not rebuilt here.
// A MaxAd is a plain record of its unit, format and network; MaxError a code and message.
package com.applovin.mediation

import android.os.Handler
import android.os.Looper

internal val maxMainHandler = Handler(Looper.getMainLooper())

class MaxAdFormat private constructor(val label: String) {
    override fun toString() = label

    companion object {
        @JvmField val BANNER = MaxAdFormat("BANNER")
        @JvmField val MREC = MaxAdFormat("MREC")
        @JvmField val LEADER = MaxAdFormat("LEADER")
        @JvmField val INTERSTITIAL = MaxAdFormat("INTER")
        @JvmField val APP_OPEN = MaxAdFormat("APPOPEN")
        @JvmField val REWARDED = MaxAdFormat("REWARDED")
        @JvmField val NATIVE = MaxAdFormat("NATIVE")
    }
}

/**
 * The SDK's MaxAd also reports more about an ad, such as its creative id and size; this stub
 * declares only these members.
 */
interface MaxAd {
    val format: MaxAdFormat
    val adUnitId: String
    val networkName: String
    val networkPlacement: String
    val placement: String?
    val revenue: Double
    val revenuePrecision: String
}

/** The ad record that the stand-in loaders hand to their listeners. */
class StandInMaxAd(override val adUnitId: String, override val format: MaxAdFormat) : MaxAd {
    override val networkName = "stand-in"
    override val networkPlacement = ""
    override val placement: String? = null
    override val revenue = 0.0
    override val revenuePrecision = "undefined"
}

/**
 * The SDK's MaxError also carries the mediated network's own error code and message; this stub
 * keeps only a code and a message.
 */
interface MaxError {
    val code: Int
    val message: String?
}

interface MaxReward {
    val label: String
    val amount: Int
}

fun interface MaxAdReviewListener {
    fun onCreativeIdGenerated(creativeId: String?, ad: MaxAd)
}

fun interface MaxAdExpirationListener {
    fun onExpiredAdReloaded(expiredAd: MaxAd, newAd: MaxAd)
}

fun interface MaxAdRevenueListener {
    fun onAdRevenuePaid(ad: MaxAd)
}

interface MaxAdListener {
    fun onAdLoaded(ad: MaxAd)
    fun onAdDisplayed(ad: MaxAd)
    fun onAdHidden(ad: MaxAd)
    fun onAdClicked(ad: MaxAd)
    fun onAdLoadFailed(adUnitId: String, error: MaxError)
    fun onAdDisplayFailed(ad: MaxAd, error: MaxError)
}

interface MaxAdViewAdListener : MaxAdListener {
    fun onAdExpanded(ad: MaxAd)
    fun onAdCollapsed(ad: MaxAd)
}

interface MaxRewardedAdListener : MaxAdListener {
    fun onRewardedVideoStarted(ad: MaxAd)
    fun onRewardedVideoCompleted(ad: MaxAd)
    fun onUserRewarded(ad: MaxAd, reward: MaxReward)
}
