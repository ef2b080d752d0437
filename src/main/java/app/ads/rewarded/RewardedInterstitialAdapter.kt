/*
 * Adapts a loaded rewarded interstitial ad to FullScreenAd in the same way as the rewarded
 * adapter. show() binds an AdStateListener to the ad through a content callback, an OwnerListener
 * for paid events and a RewardCallback, then displays it. The nested callback relays dismissal and
 * show failures to that listener.
 */
package app.ads.rewarded

import android.app.Activity
import androidx.camera.core.impl.OwnerListener
import app.ad.callback.AdStateListener
import app.ads5.FullScreenAd
import app.callbacks.RewardCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.kk.adpack.config.AdUnit

class RewardedInterstitialAdapter(
  val ad2: RewardedInterstitialAd, oid: String, adUnit: AdUnit,
) : FullScreenAd(ad2, oid, adUnit) {

    /**
     * Null until notifyDelegate sets it; repeated calls keep only the latest value.
     */
    var delegateOid: String? = null

    override fun show(activity: Activity, callback: AdStateListener) {
        val fullScreenCallback = RewardedInterstitialCallback(callback)
        // All listeners are set before ad2.show, so this showing's events are delivered to them.
        ad2.fullScreenContentCallback = fullScreenCallback
        ad2.onPaidEventListener = OwnerListener(this, 24)
        // The RewardCallback wraps the same AdStateListener given to the content callback, so both
        // event kinds end at one place.
        ad2.show(activity, RewardCallback(callback))
    }

    override fun notifyDelegate(delegateOid: String) {
        this.delegateOid = delegateOid
    }

    class RewardedInterstitialCallback(private val callback: AdStateListener
    ) : FullScreenContentCallback() {

        override fun onAdDismissedFullScreenContent() {
            callback.onAdClosed()
        }

        /**
         * Only adError.message is forwarded; the rest of the AdError is dropped.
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
