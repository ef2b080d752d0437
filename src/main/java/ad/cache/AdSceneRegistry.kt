/*
 * Looks up ad scenes by oid in a shared list and starts them. showScene attaches an optional
 * delegating listener and then calls load. startEmbeddedScene tries to show a cached view ad at
 * once; when none comes back and an activity is given, it preloads the scene through showScene
 * with an EmbeddedPreloadListener.
 */
package ad.cache

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import ad.preload.EmbeddedPreloadListener
import app.ad.callback.AdListener2
import app.ad.callback.DelegatingAdListener
import app.ads5.ViewAd
import app.engine.EmbeddedStarter
import app.util.AppUtils

object AdSceneRegistry {

  /**
   * Holds every known scene; lookups scan it in order.
   */
  val scenes = ArrayList<AdCache>()

  fun findScene(oid: String): AdCache? {
    // When two scenes share an oid, the first one wins.
    val found = scenes.firstOrNull { it.oid == oid }
    if (found == null && AppUtils.enabled) {
      Log.w(AppUtils.logTag, "no config for $oid")
    }
    return found
  }

  fun showScene(activity: Activity, oid: String, l: AdListener2?): Boolean {
    val adCache = findScene(oid)
    if (adCache == null) {
      return false
    }
    // Each call with a listener adds a new delegating wrapper before loading.
    if (l != null) {
      adCache.addListener(DelegatingAdListener(adCache, l))
    }
    return adCache.load(activity)
  }

  fun startEmbeddedScene(activity: Activity?, viewGroup: ViewGroup, oid: String, listener: AdListener2?): ViewAd? {
    val kidAdCache = findScene(oid)
    if (kidAdCache == null) {
      return null
    }
    if (listener != null) {
      kidAdCache.addListener(DelegatingAdListener(kidAdCache, listener))
    }
    val embeddedAd: ViewAd? = kidAdCache.showInView(viewGroup)
    // The embedded preload only runs when the starter's activity is still held and not finishing.
    if (embeddedAd == null && activity != null) {
      // nothing cached yet: preload the scene so a later call can show it
      val starter = EmbeddedStarter(activity, viewGroup, oid, listener)
      val starterActivity = starter.activityRef.get()
      if (starterActivity != null) {
        if (starterActivity.isFinishing) {
          if (AppUtils.enabled) {
            Log.e(AppUtils.logTag, "$oid , start(), activity is finishing")
          }
        } else {
          if (AppUtils.enabled) {
            Log.d(AppUtils.logTag, "$oid , start(), preload=true")
          }
          showScene(starterActivity, oid, EmbeddedPreloadListener(starter))
        }
      }
    }
    return embeddedAd
  }

}
