package ads

import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import app.util.AppUtils

/**
 * Logs each callback with oid once AppUtils.initialized is true. Only onAdLoaded and
 * onAdLoadFailed can be overridden, so subclasses react to load results and keep every other
 * callback's log line.
 */
internal abstract class BaseMaxAdViewListener(val oid: String) : MaxAdViewAdListener {
    override fun onAdLoaded(ad: MaxAd) {
        if (AppUtils.initialized)
            Log.d(AppUtils.TAG, "$oid, Max, onAdLoaded")
    }

    final override fun onAdDisplayed(ad: MaxAd) {
        if (AppUtils.initialized)
            Log.d(AppUtils.TAG, "$oid, Max, onAdDisplayed")
    }

    final override fun onAdClicked(ad: MaxAd) {
        if (AppUtils.initialized)
            Log.d(AppUtils.TAG, "$oid, Max, onAdClicked")
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        if (AppUtils.initialized)
            Log.d(AppUtils.TAG, "$oid, Max, onAdLoadFailed")
    }

    final override fun onAdHidden(ad: MaxAd) {
        if (AppUtils.initialized)
            Log.d(AppUtils.TAG, "$oid, Max, onAdHidden")
    }

    final override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        if (AppUtils.initialized)
            Log.d(AppUtils.TAG, "$oid, Max, onAdDisplayFailed")
    }

    final override fun onAdExpanded(ad: MaxAd) {
        if (AppUtils.initialized)
            Log.d(AppUtils.TAG, "$oid, Max, onAdExpanded")
    }

    final override fun onAdCollapsed(ad: MaxAd) {
        if (AppUtils.initialized)
            Log.d(AppUtils.TAG, "$oid, Max, onAdCollapsed")
    }
}
