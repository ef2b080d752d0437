/*
 * Wraps a loaded Google Mobile Ads rewarded ad as a FullScreenAd, so callers show it through a
 * single AdStateListener. show() attaches a content callback, a paid-event listener and a
 * RewardCallback, then starts the ad. The nested callback passes dismissal and show-failure events
 * on to that same listener.
 */
package app.ads.rewarded

import android.app.Activity
import app.ad.callback.AdStateListener
import app.ads5.FullScreenAd
import app.callbacks.RewardCallback
import app.ui.ClipboardListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.kk.adpack.config.AdUnit

class RewardedAdapter(
  val ad3: RewardedAd, oid: String, adUnit: AdUnit,
) : FullScreenAd(ad3, oid, adUnit) {

    /**
     * Stays null until notifyDelegate runs, and each later call overwrites it.
     */
    var delegateOid: String? = null

    override fun show(activity: Activity, callback: AdStateListener) {
        val fullScreenCallback = RewardedCallback2(callback)
        // The content callback and paid-event listener are attached before ad3.show, so events
        // from this showing reach them.
        ad3.fullScreenContentCallback = fullScreenCallback
        ad3.onPaidEventListener = ClipboardListener(this, 26)
        // The reward callback goes to the ad's show call and wraps the same listener, so reward
        // and lifecycle events reach one AdStateListener.
        ad3.show(activity, RewardCallback(callback))
    }

    override fun notifyDelegate(delegateOid: String) {
        this.delegateOid = delegateOid
    }

    class RewardedCallback2(private val callback: AdStateListener
    ) : FullScreenContentCallback() {

        override fun onAdDismissedFullScreenContent() {
            callback.onAdClosed()
        }

        /**
         * The AdError's message text is passed on, not the AdError itself.
         */
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            // Called when ad fails to show.
            callback.onAdFailedToShow(adError.message)
        }

        override fun onAdShowedFullScreenContent() {
            callback.onAdDismissed()
        }
    }
}
