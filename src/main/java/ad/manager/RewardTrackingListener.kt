/*
 * Listener base that tracks whether the current showing earned a reward: onAdShowed clears
 * rewardEarned and onRewardEarned sets it, so a subclass can read the flag in onAdClosed. The
 * final overrides only pass through to the interface defaults and cannot be changed by subclasses.
 */
package ad.manager

import android.util.Log
import androidx.annotation.CallSuper
import config.BuildConfig
import app.ad.callback.AdListener2
import app.ads5.ViewAd

open class RewardTrackingListener : AdListener2 {
    protected var rewardEarned = false

    /** Set while a show waits for the ad to load; a listener that acts on the load reads it. */
    open var waitingForLoad = false

    final override fun onAdLoadStarted(oid: String) = super.onAdLoadStarted(oid)

    override fun onAdLoaded(oid: String) {}

    final override fun onEvent(ad: ViewAd?) {}

    override fun onAdLoadError(oid: String, errorMsg: String) = super.onAdLoadError(oid, errorMsg)

    final override fun onAdFailedToShow(oid: String, errorMsg: String?) = super.onAdFailedToShow(oid, errorMsg)

    /**
     * Subclasses must call super here, or the flag is not reset for each showing.
     */
    @CallSuper
    override fun onAdShowed(oid: String) {
        rewardEarned = false;
        if(BuildConfig.DEBUG) Log.d("ThemeLog", "onAdShowed rewardEarned $rewardEarned")
    }

    @CallSuper
    override fun onRewardEarned(oid: String) {
        rewardEarned = true;
        if(BuildConfig.DEBUG) Log.d("ThemeLog", "onRewardEarned rewardEarned $rewardEarned")
    }

    override fun onAdClosed(oid: String) {
        if(BuildConfig.DEBUG) Log.d("ThemeLog", "onAdClosed rewardEarned $rewardEarned")
    }
}
