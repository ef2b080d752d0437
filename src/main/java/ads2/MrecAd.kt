/*
 * Loads an MREC-format MaxAdView for the unit, and MrecAdListener reports the result back. Right
 * after the load request, the view is set to GONE and its auto-refresh is stopped.
 */
package ads2

import android.app.Activity
import android.view.View

import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.kk.adpack.config.AdUnit

import ad.cache.AdSceneImpl

class MrecAd(
    oid: String,
    adUnit: AdUnit,
    scene: AdSceneImpl
) : AdBase(oid, adUnit, scene) {
    override fun fetchAd(activity: Activity) {
        val view = MaxAdView(adUnit.value, MaxAdFormat.MREC, activity.applicationContext)
        view.setListener(MrecAdListener(view, this, oid))
        view.loadAd()
        view.visibility = View.GONE
        view.stopAutoRefresh()
    }
}
