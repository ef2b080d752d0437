/*
 * Receives the callbacks of every scene in a cascade and passes each one to the cache's matching
 * notify method; a load error may instead start the next scene.
 */
package ad.cache

import android.app.Activity
import app.ad.callback.AdListener2
import app.ads5.ViewAd

/**
 * Forwards the events of the underlying scenes to the cascade cache.
 */
internal class CascadeListener(private val cache: CascadeCache) : AdListener2 {

    override fun onAdLoadError(oid: String, errorMsg: String) {
        val activity: Activity? = cache.activityRef?.get()
        val oids = cache.oids

        // For oids a, b, c, an error from a (index 0) shows b, and one from c (index 2) notifies
        // the cache. An oid not in the list gives -1 and starts a. A collected activity also ends
        // in notifyError.
        val index = oids.indexOf(oid)
        // means, not last
        if (activity != null && index < oids.size - 1) {
            // try the next scene
            AdSceneRegistry.showScene(activity, oids.get(index + 1), null)
        } else cache.notifyError(errorMsg)
    }

    override fun onAdShowed(oid: String) {
        cache.notifyRemoved()
    }

    override fun onAdClosed(oid: String) {
        cache.notifyLoaded()
    }

    override fun onEvent(e: ViewAd?) {
    }

    override fun onAdLoaded(oid: String) {
        cache.notifyClosed()
    }

    override fun onRewardEarned(oid: String) {
        cache.notifyFinished()
    }

    override fun onAdFailedToShow(oid: String, message: String?) {
        cache.notifyStatus(message)
    }

    override fun onAdLoadStarted(oid: String) {
        cache.notifyOpened()
    }
}
