/*
 * Hooks to build a view ad for a parent and to decide whether a full-screen ad is intercepted.
 */
package ads3

import android.app.Activity
import android.view.ViewGroup
import app.ads5.FullScreenAd
import app.ads5.ViewAd

interface AdLoader2 {
    fun createAdView(parent: ViewGroup, fallback: ViewAd): ViewAd?
    fun shouldIntercept(activity: Activity, fullAd: FullScreenAd): Boolean
}
