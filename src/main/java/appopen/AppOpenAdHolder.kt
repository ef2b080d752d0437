package appopen

import android.app.Activity
import app.ad.callback.AdStateListener
import app.ads5.FullScreenAd
import app.ui.MultiplexCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import com.kk.adpack.config.AdUnit

/**
 * Wraps a loaded AppOpenAd for the FullScreenAd interface. The AppOpenAd is also kept in its own
 * field because show needs its callback setters and show(Activity).
 */
class AppOpenAdHolder(val appOpenAd: AppOpenAd, oid: String, adUnit: AdUnit) :
    FullScreenAd(appOpenAd, oid, adUnit) {
    var delegateOid: String? = null

    override fun notifyDelegate(delegateOid: String) {
        this.delegateOid = delegateOid
    }

    override fun show(activity: Activity, listener: AdStateListener) {
        // Both callbacks are set before show so that events from this showing reach them. Each
        // call replaces the ones set by the last call.
        appOpenAd.fullScreenContentCallback = FullScreenCallback(listener)
        // Shared callback class; 23 selects the paid-event handler for this holder
        appOpenAd.onPaidEventListener = MultiplexCallback(this, 23)
        appOpenAd.show(activity)
    }

    /**
     * Forwards full-screen events to a single AdStateListener.
     */
    class FullScreenCallback(private val listener: AdStateListener) :
        FullScreenContentCallback() {
        /**
         * Called when the ad failed to show full screen content.
         */
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            // Only the AdError message text reaches the listener; the error code is dropped.
            listener.onAdFailedToShow(adError.message)
        }

        /** Called when ad showed the full screen content.  */
        override fun onAdShowedFullScreenContent() {
           listener.onAdDismissed()
        }

        /** Called when ad dismissed full screen content.  */
        override fun onAdDismissedFullScreenContent() {
            listener.onAdClosed()
        }
    }
}
