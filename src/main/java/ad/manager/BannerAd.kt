package ad.manager

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import ad.cache.AdSceneRegistry
import app.ads5.ViewAd
import app.util.AppUtils
import subscribe.Subscribe2

/**
 * Banner Ads.
 *
 */
abstract class BannerAd(data: String): AdSlot(data) {
    /**
     * The last view returned by attachView. A non-forced call on a filled container returns it
     * again.
     */
    private var view: ViewAd? = null

    /**
     * Returns the cached ad of this slot, if it is a view ad.
     */
    fun getReadyAd(): ViewAd? {
        // Subscribers never get a ready ad.
        if (Subscribe2.isSubscribed) return null;

        val host = data as String;
        val scene = AdSceneRegistry.findScene(host);
        val cached = scene?.cachedAd;
        // A cached ad that is not a ViewAd is never returned here, only logged.
        if (cached != null) {
            if (cached is ViewAd) {
                return cached;
            } else if(AppUtils.enabled) {
                // banner class is not match.
                Log.w(AppUtils.logTag, "ads from " + host + " should be shown with show()")
            }
        }

        return null;
    }


    /** The ready ad of this slot, as getReadyAd gives it. */
    val ad: ViewAd?
        get() = getReadyAd()

    fun showIn(viewGroup: ViewGroup, activity: Activity?) {
        // This is never forced, so a container that already has children keeps its current view.
        attachView(this, viewGroup, activity, false, 16);
    }

    // The forms the callers use to show the banner in a container.
    fun show(viewGroup: ViewGroup, activity: Activity?) = showIn(viewGroup, activity)
    fun attach(viewGroup: ViewGroup, activity: Activity?) = showIn(viewGroup, activity)
    fun attachView(viewGroup: ViewGroup, activity: Activity?, force: Boolean = false): ViewAd? =
        attachView(this, viewGroup, activity, force, 16)

    companion object {
        /////////////////////////////////////////////////////////////////////////
        // attach view
        /////////////////////////////////////////////////////////////////////////

        /**
         * Attach ad view.
         * @param viewGroup ad view will be added to this parent view.
         * @param activity current activity.
         * @param force attach even if the parent view already has children.
         */
        @JvmStatic
        fun attachView(banner: BannerAd, viewGroup: ViewGroup, activity: Activity?, force: Boolean, canOnce: Int): ViewAd? {
            // For subscribers, no ad is attached and null is returned.
            if (Subscribe2.isSubscribed) {
                app.util.ViewHelpers.hide(viewGroup)
                return null;
            }

            // A non-forced call leaves a filled container alone and returns the previous view,
            // which may be null.
            if (!force && viewGroup.childCount > 0) {
                return banner.view;
            }

            // Replaces the stored view with whatever the scene returns, including null.
            banner.view = AdSceneRegistry.startEmbeddedScene(activity, viewGroup, banner.data as String, null);
            return banner.view;
        }
    }
}
