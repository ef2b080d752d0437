/*
 * Loads a MaxInterstitialAd for the unit and reports the outcome to AdBase through an anonymous
 * listener. On failure it passes the error message, or an empty string when that is null. On
 * success it wraps the same interstitial object in a MaxInterstitialWrapper.
 */
package ads2

import android.app.Activity

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.kk.adpack.config.AdUnit

import ad.cache.AdSceneImpl

import ads.BaseMaxRewardedListener

import app.callback.dispatch.MaxInterstitialWrapper

import com.mbridge.msdk.dycreator.baseview.a_2

class InterstitialAd2(
    oid: String,
    adUnit: AdUnit,
    scene: AdSceneImpl
) : AdBase(oid, adUnit, scene) {
    override fun fetchAd(activity: Activity) {
        val interstitialAd: MaxInterstitialAd =
            MaxInterstitialAd(adUnit.value, activity)
        // Each override calls super before notifying the loader, so the base listener sees every
        // event first.
        interstitialAd.setListener(object : BaseMaxRewardedListener(this@InterstitialAd2.oid) {
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                super.onAdLoadFailed(adUnitId, error)
                this@InterstitialAd2.onLoadFailed(error.message ?: "")
            }

            override fun onAdLoaded(ad: MaxAd) {
                super.onAdLoaded(ad)
                this@InterstitialAd2.onLoaded(
                    MaxInterstitialWrapper(interstitialAd, oid, this@InterstitialAd2.adUnit)
                )
            }
        })
        // The revenue listener is attached before loadAd is called, so it is already in place for
        // the load that follows.
        interstitialAd.setRevenueListener(a_2(5))
        interstitialAd.loadAd()
    }
}
