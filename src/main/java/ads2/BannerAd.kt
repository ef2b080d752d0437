/*
 * Loads a banner-format MaxAdView for the unit and stops its auto-refresh right after the load
 * request. BannerAdListener reports the result back to this loader.
 */
package ads2

import android.app.Activity

import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.kk.adpack.config.AdUnit

import ad.cache.AdSceneImpl

class BannerAd(
    oid: String,
    adUnit: AdUnit,
    scene: AdSceneImpl
) : AdBase(oid, adUnit, scene) {
    override fun fetchAd(activity: Activity) {
        val view = MaxAdView(adUnit.value, MaxAdFormat.BANNER, activity.applicationContext)
        view.setListener(BannerAdListener(view, this, oid))
        view.loadAd()
        view.stopAutoRefresh()
    }
}
