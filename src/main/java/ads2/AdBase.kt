/*
 * Runs shared checks before any subclass fetches an AppLovin ad, and tracks which ad unit ids are
 * mid-load. startLoad stops early when the SDK is not initialized, when the unit is already
 * loading, or when it is in AdUnitHandler.pendingIds. In each of those cases it posts a runnable
 * to the main thread and returns. Otherwise it marks the id as loading and calls fetchAd.
 */
package ads2

import android.app.Activity
import android.os.Handler
import android.os.Looper

import com.applovin.sdk.AppLovinSdk
import com.kk.adpack.config.AdUnit

import ad.cache.AdSceneImpl

import ads5.BaseAdLoader

import app.ads5.Ad2

import app.ads2.AdUnitHandler

import app.ui.base.DelayedTask

import app.dispatch2.DispatchRunnable

import app.ui.ActionRunnable

abstract class AdBase(
    oid: String,
    adUnit: AdUnit,
    scene: AdSceneImpl
) : BaseAdLoader(oid, adUnit, scene) {
    final override fun startLoad(activity: Activity) {
        super.startLoad(activity)
        val sdk: AppLovinSdk = AppLovinSdk.getInstance(activity.applicationContext)
        if (!sdk.isInitialized) {
            mainHandler.post(DelayedTask(this, 2))
            return
        }
        if ((AdLoadingRegistry.loadingIds.contains(adUnit.value))) {
            mainHandler.post(DispatchRunnable(this, 1))
            return
        }
        if ((AdUnitHandler.pendingIds.contains(adUnit.value))) {
            mainHandler.post(
                ActionRunnable(
                    this,
                    28
                )
            )
            return
        }
        // The id is marked before fetchAd, so a second startLoad for the same id is turned away.
        // onLoaded or onLoadFailed must follow, or the id stays blocked.
        AdLoadingRegistry.loadingIds.add(adUnit.value)
        fetchAd(activity)
    }

    abstract fun fetchAd(activity: Activity)
    final override fun onLoadFailed(errorMsg: String) {
        super.onLoadFailed(errorMsg)
        AdLoadingRegistry.loadingIds.remove(adUnit.value)
    }

    final override fun onLoaded(ad: Ad2) {
        super.onLoaded(ad)
        AdLoadingRegistry.loadingIds.remove(adUnit.value)
    }

    companion object {
        val mainHandler: Handler = Handler(Looper.getMainLooper())
    }
}
