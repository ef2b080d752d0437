/*
 * Loads a Google Mobile Ads banner for one ad unit and picks the request type from the unit's
 * banner extra: bannerType 1 asks for a collapsible banner, and any other value asks for a plain
 * one. Both paths build an AdView sized by AdMobAdHelper, keep it hidden and attach a listener.
 * That listener reports the SDK's result back through this loader's onLoaded or onLoadFailed.
 */
package ads.loader

import ad.cache.AdSceneImpl
import ads5.BaseAdLoader
import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import app.ads.admob.AdMobAdHelper
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.kk.adpack.config.AdUnit
import app.util.AppUtils

class AdMobBannerLoader(
    key: String,
    adUnit: AdUnit,
    adScene: AdSceneImpl,
) : BaseAdLoader(key, adUnit, adScene) {
    override fun startLoad(activity: Activity) {
        super.startLoad(activity)
        val extra = adUnit.bannerExtra
        val bannerType = extra.bannerType
        if (AppUtils.enabled) Log.i(AppUtils.logTag, "AdMobBannerLoader: extra: $extra")
        // 1: collapsible banner
        if (bannerType == 1) {
            if (AppUtils.enabled) Log.i(AppUtils.logTag, "AdMobBannerLoader: loadCollapsible: extra: $extra")
            val context = activity.applicationContext
            // The collapsible path builds the AdView from the Activity, while the plain path below
            // builds it from the application context.
            val adView = AdView(activity)
            adView.adSize = AdMobAdHelper.getBannerSize(context)
            adView.adUnitId = adUnit.value
            // The view starts GONE, so it takes no layout space until its visibility is changed.
            adView.visibility = View.GONE
            val extras = Bundle()
            // The "collapsible" network extra is passed to the AdMob adapter and holds the
            // orientation string from extra.getKeyOrientation().
            extras.putString("collapsible", extra.getKeyOrientation())
            adView.adListener = CollapsibleBannerListener(adView, this, extra)
            val request = AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
            adView.loadAd(request)
        } else {
            val context = activity.applicationContext
            val adView = AdView(context)
            adView.adSize = AdMobAdHelper.getBannerSize(context)
            adView.adUnitId = adUnit.value
            adView.visibility = View.GONE
            // Plain banners send a default request with no network extras bundle.
            adView.adListener = BannerListener(this, adView)
            val request = AdRequest.Builder().build()
            adView.loadAd(request)
        }
    }
}
