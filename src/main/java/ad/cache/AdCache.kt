package ad.cache

import android.app.Activity
import android.view.ViewGroup
import app.ad.callback.AdListener2
import app.ads5.Ad2
import app.ads5.ViewAd
import com.kk.adpack.config.AdUnit

/**
 * Bridge between Ads and Cache System.
 */
interface AdCache {
    /**
     * Passed as the oid argument of every callback this cache fires to its listeners.
     */
    val oid : String;
    val cachedAd : Ad2?

    fun addListener(listener: AdListener2)
    val ads: List<Ad2>

    /**
     *  Loads ads for this cache with the given activity.
     */
    fun load(activity: Activity): Boolean

    fun putCacheAds(ads: List<Ad2>)
    fun addListeners(listeners: List<AdListener2>)
    fun removeListener(l: AdListener2)
    fun clearListeners()
    /**
     * Drops all listeners and the remembered activity.
     */
    fun clear()

    val isReady: Boolean
    val isLoading: Boolean
    val isFullscreen: Boolean


    /**
     *  Shows a fullscreen ad in the activity; returns its AdUnit, or null if none was shown.
     */
    fun show3(activity: Activity): AdUnit?

    fun showInView(parent: ViewGroup): ViewAd?

    val listeners: ArrayList<AdListener2>
}
