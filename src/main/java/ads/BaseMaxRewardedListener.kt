package ads

import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import app.util.AppUtils

/**
 * Logs each callback with oid once AppUtils.enabled is true. Click and video start or
 * completion are final and only log. The other callbacks are open, and an override that skips
 * super drops its log line.
 */
abstract class BaseMaxRewardedListener(val oid: String) : MaxRewardedAdListener {
    override fun onAdLoaded(ad: MaxAd) {
        if (AppUtils.enabled)
            Log.d(AppUtils.logTag, "$oid, Max, onAdLoaded")
    }

    override fun onAdDisplayed(ad: MaxAd) {
        if (AppUtils.enabled)
            Log.d(AppUtils.logTag, "$oid, Max, onAdDisplayed")
    }

    final override fun onAdClicked(ad: MaxAd) {
        if (AppUtils.enabled)
            Log.d(AppUtils.logTag, "$oid, Max, onAdClicked")
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        if (AppUtils.enabled)
            Log.d(AppUtils.logTag, "$oid, Max, onAdLoadFailed")
    }

    override fun onAdHidden(ad: MaxAd) {
        if (AppUtils.enabled)
            Log.d(AppUtils.logTag, "$oid, Max, onAdHidden")
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        if (AppUtils.enabled)
            Log.d(AppUtils.logTag, "$oid, Max, onAdDisplayFailed")
    }

    final override fun onRewardedVideoStarted(ad: MaxAd) {
        if (AppUtils.enabled)
            Log.d(AppUtils.logTag, "$oid, Max, onRewardedVideoStarted")
    }

    final override fun onRewardedVideoCompleted(ad: MaxAd) {
        if (AppUtils.enabled)
            Log.d(AppUtils.logTag, "$oid, Max, onRewardedVideoCompleted")
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        if (AppUtils.enabled)
            Log.d(AppUtils.logTag, "$oid, Max, onUserRewarded")
    }
}
