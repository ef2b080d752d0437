/*
 * Resolves an ad unit to a loader by matching the unit's source against the names of registered
 * sources, then wraps the created loader for logging.
 */
package ad.source

import ad.cache.AdSceneImpl
import adloader.AdLoader2Adapter
import ads5.UnsupportedAdLoader
import com.kk.adpack.config.AdUnit
import textutil.StringUtils
import ad.loader.LoggingAdLoader

object AdSourceRegistry {
    val sources = ArrayList<AdSource>()

    fun loadAd(oid: String, adUnit: AdUnit, scene: AdSceneImpl): AdLoader2Adapter {
        val source = adUnit.source
        // find returns the first match, so if two registered sources share a name, the one added
        // earlier wins.
        val adSource = sources.find {
            StringUtils.isEquals(it.name, source)
        }
        // An empty registry or an unknown source name yields an UnsupportedAdLoader tagged "No
        // Source" instead of null, so callers always get an adapter.
        if (adSource == null) {
            return UnsupportedAdLoader("No Source", oid, adUnit, scene)
        }
        val loader = adSource.createLoader(oid, adUnit, scene)
        return LoggingAdLoader(loader)
    }
}
