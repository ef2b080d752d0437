/*
 * Reacts to an ad finishing its load by embedding it into a parent view that the navigator holds
 * weakly, then showing its scene on the activity. The ad is dropped, with a debug log, if the
 * parent is gone or detached or the activity is finishing or destroyed. The event and reward
 * callbacks do nothing here.
 */
package ads3

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import app.ad.callback.AdListener2
import app.ads5.ViewAd
import app.engine.PageNavigator
import app.util.AppUtils
import ad.cache.AdSceneRegistry
import app.util.ItemTouchUIUtilImpl
import java.lang.ref.WeakReference

class AdEventListener(val refs: PageNavigator) : AdListener2 {
    override fun onAdLoaded(oid: String) {
        // Weak reference: if the parent was already collected, the loaded ad is dropped without
        // any log.
        val parent = (refs.mStack as WeakReference<ViewGroup>).get() ?: return

        if (!parent.isAttachedToWindow) {
            if (AppUtils.enabled) {
                Log.i(AppUtils.logTag, "------------ $oid loaded, view inactive --------------")
            }
            return
        }

        val activity = (refs.mContainer as WeakReference<Activity>).get()
        if (ItemTouchUIUtilImpl.isFinishingOrDestroyed(activity)) {
            if (AppUtils.enabled) {
                Log.i(AppUtils.logTag, "------------ $oid loaded, activity hasFinishing --------------")
            }
            return
        }

        if (AppUtils.enabled) {
            Log.i(AppUtils.logTag, "------------ $oid loaded, show --------------")
        }
        val interceptor = (refs.mCache as WeakReference<AdListener2?>).get()
        val adView = AdSceneRegistry.startEmbeddedScene(null, parent, oid, interceptor)
        interceptor?.onEvent(adView)
        activity?.let {
            AdSceneRegistry.showScene(it, oid, null)
        }
    }

    override fun onEvent(ad: ViewAd?) {}

    override fun onRewardEarned(oid: String) {}
}
