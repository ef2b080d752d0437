/*
 * Turns an ad unit into the MAX loader for its numeric format code, each loader getting the
 * placement oid, unit and scene, and wraps a unit's listener for showing; both reach callers
 * through the AdSource interface.
 */
package ad.max

import ad.cache.AdSceneImpl
import ad.source.AdSource
import adloader.AdLoader2Adapter
import ads2.BannerAd
import ads2.InterstitialAd2
import ads2.MrecAd
import ads2.NativeAd2
import ads2.RewardedAd2
import ads5.UnsupportedAdLoader
import app.ad.callback.AdUnitListener
import app.ads.AdListenerWrapper
import com.kk.adpack.config.AdUnit
import loader.AdLoader2

/** The AppLovin MAX ad source: one loader per ad format; loaded ads are shown through AdListenerWrapper. */
internal class MaxAdSource : AdSource {
    override val name: String = "MAX"

    override fun createLoader(oid: String, adUnit: AdUnit, scene: AdSceneImpl): AdLoader2Adapter {
        // Codes 3, 5, 6 and any other unlisted value fall to UnsupportedAdLoader, which also gets
        // this source's name.
        return when (adUnit.format) {
            0 -> InterstitialAd2(oid, adUnit, scene)
            1 -> NativeAd2(oid, adUnit, scene)
            2 -> BannerAd(oid, adUnit, scene)
            4 -> RewardedAd2(oid, adUnit, scene)
            7 -> MrecAd(oid, adUnit, scene)
            else -> UnsupportedAdLoader(name, oid, adUnit, scene)
        }
    }

    override fun createAd(oid: String, adUnit: AdUnit, listener: AdUnitListener): AdLoader2? =
        AdListenerWrapper(oid, adUnit, listener)
}
