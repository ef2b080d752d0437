/*
 * Wraps a loaded AppLovin native ad view so it can be placed into a container and later destroyed.
 * show attaches the view and sets revenue reporting under the delegate oid.
 */
package ads.view

import android.view.View
import android.view.ViewGroup
import app.ads5.ViewAd
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.kk.adpack.config.AdUnit

class NativeAdHolder(
    private val nativeView: MaxNativeAdView,
    private val nativeLoader: MaxNativeAdLoader,
    private val ad: MaxAd,
    oid: String,
    adUnit: AdUnit,
) :
    ViewAd(oid, adUnit) {

    private var delegateOid: String? = null

    override fun notifyDelegate(delegateOid: String) {
        this.delegateOid = delegateOid
    }

    override fun show(parent: ViewGroup) {
        // Revenue is credited to the delegate oid if notifyDelegate was called, otherwise to this
        // ad's own oid.
        val tempDelegateOid = delegateOid ?: this@NativeAdHolder.oid
        parent.removeAllViews()
        // A View can have only one parent, so it is detached first; otherwise addView would throw.
        nativeView.parent?.let {
            if (it is ViewGroup) {
                it.removeView(nativeView)
            }
        }
        nativeLoader.setRevenueListener(
            AdRevenueReporter(
                tempDelegateOid,
                0
            )
        )
        parent.addView(nativeView)
        nativeView.visibility = View.VISIBLE
        parent.visibility = View.VISIBLE
    }

    override fun release() {
        nativeLoader.destroy(ad)
    }
}
