/*
 * Returns the ad unit that the scene registered for an oid gives through show3, or null when no
 * scene is registered.
 */
package ad.loader2

import ad.cache.AdSceneRegistry
import android.app.Activity
import com.kk.adpack.config.AdUnit

object AdUnits {
    var loadCount = 0

    fun findAdUnit(activity: Activity, oid: String): AdUnit? {
        val scene = AdSceneRegistry.findScene(oid)
        return scene?.show3(activity)
    }
}
