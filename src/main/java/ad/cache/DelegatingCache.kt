/*
 * Exposes another cache under its own oid: readiness, loading state, loading and stored ads come
 * from the delegate, which has this object registered as a listener from construction. Showing
 * takes the delegate's cached ad, checks that it is a ViewAd or a FullScreenAd, and wraps it
 * through findShower so its callbacks come back here as AdUnitListener events. Those events are
 * re-emitted to this cache's listeners, and a show or a reward reloads the delegate through
 * refill.
 */
package ad.cache

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import app.ad.callback.AdListener2
import app.ad.callback.AdUnitListener
import app.ads5.Ad2
import app.ads5.FullScreenAd
import app.ads5.ViewAd
import app.ui.WrapperHolder
import app.util.AppUtils
import com.kk.adpack.config.AdUnit

internal class DelegatingCache(
    oid: String, private val delegate: AdCache,
    private val fullscreen: Boolean
) : BaseAdCache(oid), AdListener2, AdUnitListener {
    init {
        delegate.addListener(this)
    }

    private fun refill() {
        // Does nothing until an activity has been stored, as show3 does; the weak reference may
        // also have been cleared.
        val activity = activityRef?.get() ?: return
        if (AppUtils.enabled) Log.d(AppUtils.logTag, this.oid + " --- refill scene ---")
        load(activity)
    }

    override fun load(activity: Activity): Boolean {
        if (AppUtils.enabled) Log.d(AppUtils.logTag, this.oid + " load delegating to " + delegate.oid)
        return delegate.load(activity)
    }

    override fun onEvent(e: ViewAd?) {

    }

    override val isReady: Boolean get() = delegate.isReady

    override val isFullscreen: Boolean get() = fullscreen

    override val isLoading: Boolean get() = delegate.isLoading


    override val cachedAd: Ad2?
        get() {
            // Every read tags the delegate's ad with this oid through notifyDelegate, so
            // showInView and show3 read it once and keep the result.
            val ad: Ad2 = delegate.cachedAd ?: return null
            ad.notifyDelegate(this.oid)
            return ad
        }

    override val ads: List<Ad2>
        get() = delegate.ads

    override fun showInView(parent: ViewGroup): ViewAd? {
        val ad = cachedAd
        if (ad == null) notifyStatus("no cache")
        val we = if (ad is ViewAd) ad else {
            // An ad that is present but not a ViewAd gets a status explaining why, chosen by this
            // cache's fullscreen flag.
            if (ad != null) notifyStatus(if (isFullscreen) "fullscreen ads cannot be shown in a viewGroup" else "non-fullscreen ads should be wrapped in EmbeddedAd")
            null
        }

        if (we != null) {
            val adUnit = we.adUnit
            val oid = this.oid

            val w: WrapperHolder? = findShower(oid, adUnit, this)
            if (w != null) {
                if (AppUtils.enabled) Log.d(AppUtils.logTag, "$oid show ad from " + delegate.oid)
                return w.createAdView(parent, we)
            }
        }

        return null
    }

    override fun show3(activity: Activity): AdUnit? {
        val ad = this.cachedAd
        if (ad == null) notifyStatus("no cache")

        val we = if (ad is FullScreenAd) ad else {
            if (ad != null) notifyStatus("non-fullscreen ads cannot be shown as fullscreen")
            null
        }

        if (we != null) {
            val adUnit = we.adUnit
            val oid = this.oid

            val w = findShower(oid, adUnit, this)
            if (w != null) {
                // Stored before showing, so refill after the show or reward can reload the
                // delegate with this activity.
                setActivity(activity)
                if (AppUtils.enabled) Log.d(AppUtils.logTag, "$oid show ad from " + delegate.oid)
                w.shouldIntercept(activity, we)
                return adUnit
            }
        }

        return null
    }

    override fun onAdUnitShowed(oid: String, adUnit: AdUnit) {
        super.onAdUnitShowed(oid, adUnit)
        notifyLoaded()
        // Reloads the delegate once the ad was shown.
        refill()
    }

    override fun onAdLoadError(oid: String, s: String) {
        notifyError(s)
    }

    override fun onAdLoaded(oid: String) {
        notifyClosed()
    }

    override fun onAdUnitClosed(oid: String, adUnit: AdUnit) {
        super.onAdUnitClosed(oid, adUnit)
        notifyRemoved()
    }

    override fun onAdUnitFailedToShow(oid: String, adUnit: AdUnit, s: String?) {
        super.onAdUnitFailedToShow(oid, adUnit, s)
        notifyStatus(s)
    }


    override fun onAdUnitRewardEarned(oid: String, adUnit: AdUnit) {
        super.onAdUnitRewardEarned(oid, adUnit)
        notifyFinished()
        // Reloads the delegate after a reward as well.
        refill()
    }

    override fun onAdLoadStarted(oid: String) {
        notifyOpened()
    }

    // Rewards of the ads this cache shows reach it through onAdUnitRewardEarned.
    override fun onRewardEarned(oid: String) {}

}
