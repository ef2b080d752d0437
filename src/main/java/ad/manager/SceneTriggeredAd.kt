/*
 * Full-screen ad gated by an AdRestrictor for each oid. canShow records every trigger in the
 * restrictor's record and refuses when the restrictor disallows the ad. show2 checks the same rule
 * again before showing.
 */
package ad.manager

import android.app.Activity
import android.util.Log
import ad.restrict.AdRestrictor
import app.ad.callback.AdListener2
import app.util.AppUtils

open class SceneTriggeredAd(data: String): FullScreenAd(data) {
    final override fun show2(activity: Activity, adListener2: AdListener2?) {
        val oid = data as String;
        if (!AdRestrictor.Registry.getOrCreate(oid).isAllowed()) {
            if (AdManager.debugEnabled) {
                Log.w("AdPack", "loadAd($oid): blocked by interstitial config!")
            }
            return
        }
        // The caller's listener is not passed on; super receives null.
        super.show2(activity, null);
    }

    final override fun canShow(activity: Activity): Boolean {
        val allowed = AdRestrictor.Registry.getOrCreate(data as String).isAllowed();
        val hasCache = isAvailable()
        // count the trigger, and a hit when an ad was allowed and ready
        val restrictor = AdRestrictor.Registry.getOrCreate(data as String)
        val hit = restrictor.isAllowed() && hasCache
        val record = restrictor.record
        if (AppUtils.enabled) {
            Log.i(AppUtils.logTag, "onSceneTrigger(${restrictor.oid}): record=$record, hit=$hit")
        }
        // Every call is counted: when the ad is allowed and available, both sceneCount and
        // hitCount grow by 1; otherwise only sceneCount grows.
        record.sceneCount += 1L
        if (hit) {
            record.hitCount += 1L
        }
        // The pending trigger for this oid is removed whether or not the ad may show.
        AdRestrictor.pendingTriggers.remove(data)
        if (!allowed) {
            if (AdManager.debugEnabled) {
                Log.w("AdPack", "showAd($data): blocked by interstitial config!")
            }
            return false
        }
        return super.canShow(activity);
    }
}
