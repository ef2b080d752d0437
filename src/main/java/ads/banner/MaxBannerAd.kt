/*
 * Wraps a MaxAdView as a ViewAd: show moves the view into the given container, sizes it by the
 * unit's format and starts auto-refresh, while release destroys it. notifyDelegate only stores the
 * delegate id in delegateOid.
 */
package ads.banner

import android.view.View
import android.view.ViewGroup
import app.ads5.ViewAd
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.kk.adpack.config.AdUnit
import picker.MultiCallbackAdapter

class MaxBannerAd(val adView: MaxAdView, oid: String, adUnit: AdUnit) : ViewAd(oid, adUnit) {

    var delegateOid: String? = null

    override fun notifyDelegate(delegateOid: String) {
        this.delegateOid = delegateOid
    }

    override fun release() {
        adView.destroy()
    }

    override fun show(parent: ViewGroup) {
        parent.removeAllViews()
        // The view may still sit in an earlier container, and Android throws if a view that
        // already has a parent is added elsewhere, so it is detached first.
        val oldParent = adView.parent
        if (oldParent is ViewGroup) {
            oldParent.removeView(adView)
        }
        adView.setRevenueListener(MultiCallbackAdapter(this))
        parent.visibility = View.VISIBLE
        val width: Int
        val height: Int
        // Format 7 gets a 300x250 rectangle, any other format a full-width 50dp banner.
        if (adUnit.format == 7) {
            width = AppLovinSdkUtils.dpToPx(parent.context, 300)
            height = AppLovinSdkUtils.dpToPx(parent.context, 250)
        } else {
            height = AppLovinSdkUtils.dpToPx(parent.context, 50)
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        adView.layoutParams = ViewGroup.LayoutParams(width, height)
        parent.addView(adView)
        adView.visibility = View.VISIBLE
        // Called last, once the view is attached and visible.
        adView.startAutoRefresh()
    }
}
