/*
 * Gives ad-view callbacks a shared base that writes one debug line per event under
 * AppUtils.logTag. Each line holds oid, the fixed label Max and the callback name. Subclasses get
 * these logs for free and add their own handling only on load success or failure.
 */
package ads

import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import app.util.AppUtils

/**
 * Logs each callback with oid once AppUtils.enabled is true. Only onAdLoaded and
 * onAdLoadFailed can be overridden, so subclasses react to load results and keep every other
 * callback's log line.
 */
abstract class BaseMaxAdViewListener(val oid: String) : MaxAdViewAdListener {
    /**
     * An override that does not call super loses this log line. AppUtils.enabled is read on each
     * call, so changing it takes effect on the next callback.
     */
    override fun onAdLoaded(ad: MaxAd) {
        if (AppUtils.enabled)
            Log.d(AppUtils.logTag, "$oid, Max, onAdLoaded")
    }

    final override fun onAdDisplayed(ad: MaxAd) {
        if (AppUtils.enabled)
            Log.d(AppUtils.logTag, "$oid, Max, onAdDisplayed")
    }

    final override fun onAdClicked(ad: MaxAd) {
        if (AppUtils.enabled)
            Log.d(AppUtils.logTag, "$oid, Max, onAdClicked")
    }

    /**
     * Only oid and the event name reach the log, not adUnitId or error, so a subclass must record
     * the error itself if it needs the cause.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        if (AppUtils.enabled)
            Log.d(AppUtils.logTag, "$oid, Max, onAdLoadFailed")
    }

    final override fun onAdHidden(ad: MaxAd) {
        if (AppUtils.enabled)
            Log.d(AppUtils.logTag, "$oid, Max, onAdHidden")
    }

    final override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        if (AppUtils.enabled)
            Log.d(AppUtils.logTag, "$oid, Max, onAdDisplayFailed")
    }

    final override fun onAdExpanded(ad: MaxAd) {
        if (AppUtils.enabled)
            Log.d(AppUtils.logTag, "$oid, Max, onAdExpanded")
    }

    final override fun onAdCollapsed(ad: MaxAd) {
        if (AppUtils.enabled)
            Log.d(AppUtils.logTag, "$oid, Max, onAdCollapsed")
    }
}
