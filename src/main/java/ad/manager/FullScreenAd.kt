package ad.manager

import android.app.Activity
import ad.loader2.AdUnits
import subscribe.Subscribe2

/**
 * Full screen Ads.
 *
 */
open class FullScreenAd(data: String): AdSlot(data) {
    /**
     * Returns false for subscribers, and when no ad unit is found for this slot's data.
     */
    open fun canShow(activity: Activity): Boolean {
        return !Subscribe2.isSubscribed && (AdUnits.findAdUnit(activity, data as String) != null);
    }

    /** Shows the ad when canShow allows it, and tells whether it did. */
    fun tryShow(activity: Activity): Boolean = canShow(activity).also { if (it) show2(activity, null) }
}
