/*
 * Shows a MAX rewarded ad and relays its callbacks to an AdStateListener passed in on each call.
 * show installs a new rewarded listener, attaches a revenue callback and then starts the ad. The
 * ad unit's value is kept in AdUnitHandler.pendingIds from display until hide. notifyDelegate only
 * records an id in delegateOid.
 */
package ads.reward

import android.app.Activity
import app.ad.callback.AdStateListener
import app.ads2.AdUnitHandler
import app.ads5.FullScreenAd
import app.ui.MultiplexCallback
import ads.BaseMaxRewardedListener
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.ads.MaxRewardedAd
import com.kk.adpack.config.AdUnit

class RewardedAdWrapper(
    private val rewardedAd: MaxRewardedAd,
    oid: String,
    adUnit: AdUnit
) : FullScreenAd(rewardedAd, oid, adUnit) {
    /**
     * Null until notifyDelegate is first called, then holds the latest id it received.
     */
    var delegateOid: String? = null
    override fun notifyDelegate(delegateOid: String) {
        this.delegateOid = delegateOid
    }

    /**
     * The listeners are set before showAd so no callback from this showing is missed, and each
     * call replaces the listener from the previous one.
     */
    override fun show(activity: Activity, listener: AdStateListener) {
        rewardedAd.apply {
            setListener(object : BaseMaxRewardedListener(oid) {
                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    super.onAdDisplayFailed(ad, error)
                    // A null error message is passed on as an empty string.
                    listener.onAdFailedToShow(error.message ?: "")
                }

                override fun onAdDisplayed(ad: MaxAd) {
                    super.onAdDisplayed(ad)
                    // The id is removed only in onAdHidden, so a display that fails before
                    // onAdDisplayed adds nothing to the set.
                    AdUnitHandler.pendingIds.add(adUnit.value) // tracking this adunit active
                    listener.onAdDismissed()
                }

                override fun onAdHidden(ad: MaxAd) {
                    super.onAdHidden(ad)
                    AdUnitHandler.pendingIds.remove(adUnit.value)
                    listener.onAdClosed()
                }

                override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                    super.onUserRewarded(ad, reward)
                    listener.onAdShown()
                }
            })

            // The revenue listener is also replaced on every show.
            setRevenueListener(MultiplexCallback(this@RewardedAdWrapper, 5))
            showAd()
        }
    }
}
