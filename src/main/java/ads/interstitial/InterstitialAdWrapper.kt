/*
 * Hands a loaded InterstitialAd to the caller-supplied AdStateListener and shows it on the given
 * activity. show installs a content callback before calling interstitialAd.show, so that
 * show-failure, shown and dismissed events reach the listener from the first moment, and it
 * attaches a ClipboardListener built from this wrapper as the paid-event listener. notifyDelegate
 * only records a delegate oid.
 */
package ads.interstitial

import android.app.Activity
import app.ad.callback.AdStateListener
import app.ads5.FullScreenAd
import app.ui.ClipboardListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.kk.adpack.config.AdUnit

class InterstitialAdWrapper(
    private val interstitialAd: InterstitialAd, oid: String, adUnit: AdUnit
) : FullScreenAd(interstitialAd, oid, adUnit) {

    private var delegateOid: String? = null
    override fun notifyDelegate(delegateOid: String) {
        this.delegateOid = delegateOid
    }

    /**
     * Each call replaces the callbacks from any earlier call, so only the latest listener hears
     * events.
     */
    override fun show(activity: Activity, listener: AdStateListener) {

        interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                listener.onAdFailedToShow(adError.message)
            }

            override fun onAdDismissedFullScreenContent() {
                listener.onAdClosed()
            }

            override fun onAdShowedFullScreenContent() {
                listener.onAdDismissed()
            }
        }

        interstitialAd.onPaidEventListener =
            ClipboardListener(this, 23)

        interstitialAd.show(activity)
    }
}
