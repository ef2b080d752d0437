/*
 * Keeps the listener lists every ad cache uses and re-emits events to them under this cache's oid.
 * Listeners of type DelegatingAdListener go to a global list and all others to a per-cache list.
 * Each notify method walks both lists, globals first, and calls one AdListener2 callback.
 * notifyError and notifyClosed then run the onFailed and onClosed hooks. findShower turns an
 * AdUnit into a WrapperHolder through the ad source that the unit names.
 */
package ad.cache

import android.app.Activity
import android.util.Log
import androidx.annotation.CallSuper
import app.ad.callback.AdListener2
import app.ad.callback.AdUnitListener
import app.ad.callback.DelegatingAdListener
import app.ad.callback.LoggingAdListener
import app.ads5.Ad2
import app.ui.WrapperHolder
import app.util.AppUtils
import com.kk.adpack.config.AdUnit
import ad.source.AdSourceRegistry
import java.lang.ref.WeakReference

abstract class BaseAdCache(final override val oid: String) : AdCache {
    final override val listeners: ArrayList<AdListener2> = ArrayList()
    private val globalListeners: MutableList<AdListener2> = ArrayList()
    var activityRef: WeakReference<Activity>? = null

    /**
     * Builds a new list on each read, so a listener that adds or removes listeners during a notify
     * loop does not change the loop in progress.
     */
    val allListeners: List<AdListener2>
        get() = globalListeners + listeners

    init {
        // Every cache starts with LoggingAdListener in its per-cache list; clear() removes it and
        // nothing here adds it back.
        addListener(LoggingAdListener)
    }

    fun setActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    fun notifyLoaded() {
        for (listener in allListeners) {
            listener.onAdClosed(oid)
        }
    }

    fun notifyStatus(status: String?) {
        for (listener in allListeners) {
            listener.onAdFailedToShow(oid, status)
        }
    }

    fun notifyError(s: String) {
        for (listener in allListeners) {
            listener.onAdLoadError(oid, s)
        }
        onFailed()
    }

    fun notifyOpened() {
        for (listener in allListeners) {
            listener.onAdLoadStarted(oid)
        }
    }

    fun notifyClosed() {
        for (listener in allListeners) {
            listener.onAdLoaded(oid)
        }
        onClosed()
    }

    fun notifyFinished() {
        for (listener in allListeners) {
            listener.onRewardEarned(oid)
        }
    }

    fun notifyRemoved() {
        for (listener in allListeners) {
            listener.onAdShowed(oid)
        }
    }

    protected open fun onFailed() {}
    /**
     * Hook called after the listeners were notified by [notifyClosed].
     */
    protected open fun onClosed() {}

    /**
     * Takes the first registered source whose name equals adUnit.source and whose createAd returns
     * an ad; a matching source that returns null is passed over for the next match. If none
     * succeeds, listeners get a failed-to-show status and null is returned.
     */
    internal fun findShower(oid: String, adUnit: AdUnit, listener: AdUnitListener): WrapperHolder? {
        var w: WrapperHolder? = null
        for (s in AdSourceRegistry.sources) {
            if (s.name != adUnit.source) {
                continue
            }
            val ad = s.createAd(oid, adUnit, listener) ?: continue
            w = WrapperHolder(ad, 3)
            break
        }

        if (w == null) {
            notifyStatus("AdShower not available")
        }
        return w
    }


    @CallSuper
    override fun clear() {
        clearListeners()
        activityRef = null
    }

    override fun putCacheAds(ads: List<Ad2>) {
        if (AppUtils.enabled) Log.i(AppUtils.logTag, "putCacheAds oid: " + oid + " , ads: " + ads.size)
    }

    final override fun addListener(listener: AdListener2) {
        // Both lists check for duplicates by equals, so adding the same listener twice leaves one
        // entry.
        if (listener is DelegatingAdListener) {
            if (!globalListeners.contains(listener)) globalListeners.add(listener)
            return
        }
        val ll: MutableList<AdListener2> = this.listeners
        if (ll.isNotEmpty()) {
            for (l in ll) {
                if (l == listener) {
                    return
                }
            }
        }
        this.listeners.add(listener)
    }

    final override fun addListeners(listeners: List<AdListener2>) {
        // When the per-cache list is empty, the listeners are appended as given, without the
        // global routing or duplicate check of addListener; this happens only after clearListeners
        // or after LoggingAdListener was removed.
        if (this.listeners.isEmpty()) this.listeners.addAll(listeners)
        else for (l in listeners) addListener(l)
    }

    final override fun clearListeners() {
        listeners.clear()
        globalListeners.clear()
    }

    final override fun removeListener(l: AdListener2) {
        // Removes by identity, while addListener compares with equals.
        listeners.removeAll { item: AdListener2 -> item === l }
        globalListeners.removeAll { item: AdListener2 -> item === l }
    }
}
