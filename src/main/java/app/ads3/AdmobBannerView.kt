/*
 * Wraps an AdMob AdView as a ViewAd so the shared ad code can place it in a container, destroy it,
 * and record the oid it was last delegated to.
 */
package app.ads3

import android.view.View
import android.view.ViewGroup
import app.ads5.ViewAd
import com.google.android.gms.ads.AdView
import com.kk.adpack.config.AdUnit

class AdmobBannerView(val adView: AdView, oid: String, adUnit: AdUnit) : ViewAd(oid, adUnit) {
    var delegateOid: String? = null;
    override fun notifyDelegate(oid: String) {
        delegateOid = oid;
    }

    override fun release() {
        adView.destroy();
    }

    override fun show(parent: ViewGroup) {
        parent.removeAllViews();
        // An AdView can have only one parent, so it is detached from any earlier container before
        // being added here.
        if (adView.parent != null) {
            (adView.parent as ViewGroup).removeView(adView)
        }
        adView.setOnPaidEventListener { }
        parent.addView(adView)
        adView.visibility = View.VISIBLE
        parent.visibility = View.VISIBLE
    }

    override fun toString(): String {
        return "AdView-Admob: , ${super.toString()}"
    }
}
