/*
 * Wraps a MaxInterstitialAd as a FullScreenAd. show() installs a display listener that passes
 * display failures, display and hide on to the caller's AdStateListener, and keeps the ad unit in
 * AdUnitHandler.pendingIds while the ad is on screen. It then installs a type 0 CallbackDispatcher
 * as the revenue listener and shows the ad. notifyDelegate stores delegateOid, which that
 * dispatcher prefers over oid when reporting revenue.
 */
package app.callback.dispatch

import android.app.Activity
import app.ads2.AdUnitHandler
import app.ads5.FullScreenAd
import app.callback.dispatch.CallbackDispatcher
import app.ad.callback.AdStateListener
import ads.BaseMaxRewardedListener
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.kk.adpack.config.AdUnit

/**
 * 全屏广告包装器。
 * 扩展 FullScreenAd，将 show 委托给 MaxInterstitialAd，
 * 并携带 delegateOid 用于收益上报（为空时使用 oid）。
 */
class MaxInterstitialWrapper(
    @JvmField val interstitialAd: MaxInterstitialAd,
    oid: String,
    adUnit: AdUnit
) : FullScreenAd(interstitialAd, oid, adUnit) {

    @JvmField
    var delegateOid: String? = null

    override fun notifyDelegate(delegateOid: String) {
        this.delegateOid = delegateOid
    }

    override fun show(activity: Activity, listener: AdStateListener) {
        // 注册播放监听
        interstitialAd.setListener(object : BaseMaxRewardedListener(oid) {
            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                super.onAdDisplayFailed(ad, error)
                // A null error message is passed on as an empty string.
                listener.onAdFailedToShow(error.message ?: "")
            }

            override fun onAdDisplayed(ad: MaxAd) {
                super.onAdDisplayed(ad)
                // The unit value stays in AdUnitHandler.pendingIds from display until onAdHidden
                // removes it.
                AdUnitHandler.pendingIds.add(adUnit.value)
                listener.onAdDismissed()
            }

            override fun onAdHidden(ad: MaxAd) {
                super.onAdHidden(ad)
                AdUnitHandler.pendingIds.remove(adUnit.value)
                listener.onAdClosed()
            }
        })

        // 注册收益监听
        interstitialAd.setRevenueListener(CallbackDispatcher(this, 0))

        // An exception from showAd is only printed; the state listener gets no failure call for
        // it.
        try {
            interstitialAd.showAd()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
