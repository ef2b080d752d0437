// Stand-in for an obfuscated utility class of the AppLovin SDK (com.applovin.impl.sdk.utils.m_2),
// which no served package holds: each member tells one listener of one event, skipping a missing
// listener, as its callers hand them over.
package com.applovin.impl.sdk.utils

import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAd
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdEventListener
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdExpirationListener
import com.applovin.mediation.MaxAdReviewListener
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdRewardListener
import com.applovin.sdk.AppLovinAdVideoPlaybackListener
import com.applovin.sdk.AppLovinPostbackListener

object m_2 {
    @JvmStatic
    fun D(listener: AppLovinPostbackListener?, url: String?) {
        listener?.onPostbackSuccess(url)
    }

    @JvmStatic
    fun O(listener: AppLovinNativeAdEventListener?, ad: AppLovinNativeAd) {
        listener?.onNativeAdClicked(ad)
    }

    @JvmStatic
    fun y(listener: MaxAdReviewListener?, creativeId: String?, ad: MaxAd) {
        listener?.onCreativeIdGenerated(creativeId, ad)
    }

    @JvmStatic
    fun J(listener: AppLovinAdVideoPlaybackListener?, ad: AppLovinAd?) {
        listener?.videoPlaybackBegan(ad)
    }

    @JvmStatic
    fun K(owner: Any?, listener: MaxNativeAdListener?, view: MaxNativeAdView?, ad: MaxAd) {
        listener?.onNativeAdLoaded(view, ad)
    }

    @JvmStatic
    fun q(owner: Any?, listener: MaxAdExpirationListener?, expiredAd: MaxAd, newAd: MaxAd) {
        listener?.onExpiredAdReloaded(expiredAd, newAd)
    }

    @JvmStatic
    fun g(listener: AppLovinAdRewardListener?, ad: AppLovinAd?, response: Map<*, *>?) {
        listener?.userRewardVerified(ad, response)
    }

    @JvmStatic
    fun k(listener: AppLovinAdRewardListener?, ad: AppLovinAd?, response: Map<*, *>?) {
        listener?.userOverQuota(ad, response)
    }

    @JvmStatic
    fun P(listener: AppLovinAdRewardListener?, ad: AppLovinAd?, response: Map<*, *>?) {
        listener?.userRewardRejected(ad, response)
    }

    @JvmStatic
    fun t(listener: AppLovinAdRewardListener?, ad: AppLovinAd?, errorCode: Int) {
        listener?.validationRequestFailed(ad, errorCode)
    }

    @JvmStatic
    fun s(listener: AppLovinAdViewEventListener?, ad: AppLovinAd?, adView: AppLovinAdView?) {
        listener?.adOpenedFullscreen(ad, adView)
    }

    @JvmStatic
    fun x(
        listener: AppLovinAdViewEventListener?,
        ad: AppLovinAd?,
        adView: AppLovinAdView?,
        code: AppLovinAdViewDisplayErrorCode?
    ) {
        listener?.adFailedToDisplay(ad, adView, code)
    }
}
