/*
 * Describes an ad source, found by its name, that can build a listener-driven ad (possibly null)
 * or a loader adapter bound to a scene.
 */
package ad.source

import ad.cache.AdSceneImpl
import adloader.AdLoader2Adapter
import app.ad.callback.AdUnitListener
import com.kk.adpack.config.AdUnit
import loader.AdLoader2

interface AdSource {
    val name: String

    fun createAd(oid: String, adUnit: AdUnit, listener: AdUnitListener): AdLoader2?

    fun createLoader(oid: String, adUnit: AdUnit, scene: AdSceneImpl): AdLoader2Adapter
}
