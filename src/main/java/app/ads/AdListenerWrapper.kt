/*
 * Wraps an ad unit's id, config and listener, and translates ad callbacks into AdUnitListener
 * calls. All three fields are typed Any so the same class can also serve as a ValueProvider, in
 * which case oid holds an InstanceFactory instead of a String.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.ad.callback.AdStateListener
import app.ad.callback.AdUnitListener
import app.ads.admob.AdMobAdHelper
import app.ads5.FullScreenAd
import app.ads5.ViewAd
import ads3.AdLoader2
import ads4.NativeAdAdapter
import com.kk.adpack.config.AdUnit
import factory.InstanceFactory
import provider.ValueProvider

// Shared holder: forwards ad events for an ad unit, and also provides the event store's SchemaManager.
class AdListenerWrapper(
    @JvmField val oid: Any?,
    @JvmField val adUnit: Any?,
    @JvmField val listener: Any?
) : ValueProvider, AdLoader2, AdStateListener {

    /**
     * Used for the listener role; every callback casts oid to String and adUnit to AdUnit, so
     * instances built otherwise throw ClassCastException on those calls.
     */
    constructor(oid: String, adUnit: AdUnit, listener: AdUnitListener?) : this(oid as Any, adUnit as Any, listener as Any?)

    override fun onAdShown() {
        (listener as AdUnitListener).onAdUnitRewardEarned(oid as String, adUnit as AdUnit)
    }

    override fun onAdDismissed() {
        (listener as AdUnitListener).onAdUnitClosed(oid as String, adUnit as AdUnit)
    }

    override fun get(): Any {
        // Provider role only: oid must be an InstanceFactory whose instance is a Context, and a
        // new SchemaManager is built on each call.
        val context = (oid as InstanceFactory).instance as Context
        return SchemaManager(context, "com.google.android.datatransport.events", SchemaManager.SCHEMA_VERSION)
    }

    /**
     * Always takes over the display, showing the ad with this wrapper as its callback and
     * returning true.
     */
    override fun shouldIntercept(activity: Activity, fullScreenAd: FullScreenAd): Boolean {
        fullScreenAd.show(activity, this)
        return true
    }

    override fun createAdView(viewGroup: ViewGroup, viewAd: ViewAd): ViewAd? {
        var supportAd = true
        // Only native adapters are checked; any other ViewAd is always shown. A native one is
        // refused when AdMobAdHelper has no ad for the unit's style.
        if (viewAd is NativeAdAdapter) {
            if (AdMobAdHelper.getAdByFormat((adUnit as AdUnit).style) == null) {
                supportAd = false
            }
        }
        return if (supportAd) {
            viewAd.show(viewGroup)
            (listener as AdUnitListener).onAdUnitClosed(oid as String, adUnit as AdUnit)
            viewAd
        } else {
            (listener as AdUnitListener).onAdUnitFailedToShow(oid as String, adUnit as AdUnit, "missing AdMobNativeAdOptions")
            null
        }
    }
    
    override fun onAdClosed() {
        (listener as AdUnitListener).onAdUnitShowed(oid as String, adUnit as AdUnit)
    }
    
    override fun onAdFailedToShow(message: String) {
        (listener as AdUnitListener).onAdUnitFailedToShow(oid as String, adUnit as AdUnit, message)
    }
}
