/*
 * Connects a loader's show requests to an AdUnitListener for one oid and ad unit. shouldIntercept
 * and createAdView show the ad themselves, and every state callback passes oid and adUnit on to
 * the listener. A companion set, shared by all instances, holds unit values between dismissal and
 * close.
 */
package app.ads2

import ad.cache.BaseAdCache
import ads3.AdLoader2
import android.app.Activity
import android.view.ViewGroup
import androidx.collection.ArraySet
import app.ad.callback.AdStateListener
import app.ad.callback.AdUnitListener
import app.ads5.FullScreenAd
import app.ads5.ViewAd
import com.kk.adpack.config.AdUnit

class AdUnitHandler(
    private val oid: String,
    private val adUnit: AdUnit,
    listener: AdUnitListener,
) : AdLoader2, AdStateListener {


    /**
     * The cast fails at construction unless the listener is also a BaseAdCache.
     */
    private val listener = listener as BaseAdCache

    override fun shouldIntercept(activity: Activity, ad: FullScreenAd): Boolean {
        ad.show(activity, this)
        return true
    }

    override fun createAdView(container: ViewGroup, ad: ViewAd): ViewAd {
        ad.show(container)
        (listener as AdUnitListener).onAdUnitClosed(oid, adUnit)
        return ad
    }

    override fun onAdShown() {
        (listener as AdUnitListener).onAdUnitRewardEarned(oid, adUnit)
    }

    override fun onAdFailedToShow(message: String) {
        (listener as AdUnitListener).onAdUnitFailedToShow(oid, adUnit, message)
    }

    override fun onAdDismissed() {
        // Added here and removed in onAdClosed, so a value stays in the set only between those two
        // callbacks.
        pendingIds += adUnit.value
        (listener as AdUnitListener).onAdUnitClosed(oid, adUnit)
    }

    override fun onAdClosed() {
        pendingIds -= adUnit.value
        (listener as AdUnitListener).onAdUnitShowed(oid, adUnit)
    }

    companion object {
        val pendingIds = ArraySet<String>()
    }
}
