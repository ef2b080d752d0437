/*
 * Base for ad loaders that report back to one AdSceneImpl. startLoad only logs; a subclass calls
 * onLoaded or onLoadFailed when its load ends. onLoaded puts the ad into the scene's cache, marks
 * its unit complete, and may fire the scene's load-completed event. That event fires only while
 * dispatchedLoadCompleted is still false.
 */
package ads5

import android.app.Activity
import android.util.Log
import androidx.annotation.CallSuper
import app.ads5.Ad2
import app.util.AppUtils
import com.kk.adpack.config.AdUnit
import ad.cache.AdSceneImpl

abstract class BaseAdLoader(
    override val oid: String,
    override val adUnit: AdUnit,
    private val scene: AdSceneImpl
) : AdLoader2 {

    @CallSuper
    override fun startLoad(activity: Activity) {
        if (AppUtils.enabled) {
            Log.d(AppUtils.logTag, "${oid} onAdUnitLoadStarted $adUnit")
        }
    }

    /** The scene id this loader loads for. */
    val key: String
        get() = oid

    /**
     * Reports the failure to the scene under this loader's oid and adUnit.
     */
    @CallSuper
    open fun onLoadFailed(errorMsg: String) {
        scene.onAdUnitLoadError(oid, adUnit, errorMsg)
    }

    @CallSuper
    open fun onLoaded(ad: Ad2) {
        // Reports the unit carried by the ad, not this loader's adUnit.
        val loadedUnit = ad.adUnit
        if (AppUtils.enabled) {
            Log.d(AppUtils.logTag, "${ad.oid} onAdUnitLoaded $loadedUnit")
        }
        // Cached before completion is reported, so the ad is already in the cache when completion
        // handling runs.
        scene.adCache.ads.add(ad)
        scene.onUnitLoadCompleted(loadedUnit)
        if (AppUtils.enabled) {
            Log.d(AppUtils.logTag, "AdSceneImpl: , onAdUnitLoaded(), dispatchedLoadCompleted: ${scene.dispatchedLoadCompleted}")
        }
        // If the scene is no longer loading, completion is dispatched at once. While units are
        // still loading, it is dispatched only when loadStrategy.shouldWait returns true for this
        // unit.
        if (!scene.dispatchedLoadCompleted) {
            if (!scene.isLoading) {
                scene.dispatchLoadCompleted()
                return
            }
            // Complete early once the strategy accepts the loaded unit
            if (scene.loadStrategy.shouldWait(loadedUnit, scene.loadingAdUnits)) {
                scene.dispatchLoadCompleted()
            }
        }
    }
}
