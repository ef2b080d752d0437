/*
 * Builds AdMob ad loaders and listener wrappers for the ad framework, choosing the concrete class
 * from the ad unit's integer format. Construction can also install shared state in AdMobAdHelper,
 * so the last factory built with init data sets the helper's layout-factory cache and revenue
 * listener for all later AdMob loads. createLoader and createAd cover the same six formats: 0, 1,
 * 2, 3, 4 and 6.
 */
package app.ads.admob

import ad.cache.AdSceneImpl
import ad.manager.AdMobRevenueReporter
import ad.source.AdSource
import ad.wrapper.AdWrapper
import ads.loader.AdMobBannerLoader
import ads.loader.AppOpenAdLoader
import ads.loader.InterstitialAdLoader
import ads.loader.NativeAdLoader
import ads.loader.RewardedAdLoader
import ads.loader.RewardedInterstitialAdLoader
import adloader.AdLoader2Adapter
import ads5.UnsupportedAdLoader
import ads4.NativeAdLayoutFactory
import app.ad.callback.AdUnitListener
import app.ads.AdListenerWrapper
import com.facebook.internal.i_2
import com.kk.adpack.config.AdUnit
import java.util.HashMap

class AdMobAdFactory @JvmOverloads constructor(initData: i_2? = null) : AdSource {
    override val name: String = "AdMob"

    init {
        @Suppress("UNCHECKED_CAST")
        (initData?.a as HashMap<String, NativeAdLayoutFactory>?)?.let {
            AdMobAdHelper.adCache.clear()
            AdMobAdHelper.adCache.putAll(it)
        }
        // Whenever init data is given, the helper's revenue listener is overwritten, even with
        // null.
        if (initData != null) {
            AdMobAdHelper.adValueListener = initData.b as AdMobRevenueReporter?
        }
    }

    /**
     * Format 5, and any other value outside the listed ones, gets an UnsupportedAdLoader rather
     * than an exception.
     */
    override fun createLoader(oid: String, adUnit: AdUnit, init: AdSceneImpl): AdLoader2Adapter {
        return when (adUnit.format) {
            0 -> InterstitialAdLoader(oid, adUnit, init)
            1 -> NativeAdLoader(oid, adUnit, init)
            2 -> AdMobBannerLoader(oid, adUnit, init)
            3 -> AppOpenAdLoader(oid, adUnit, init)
            4 -> RewardedAdLoader(oid, adUnit, init)
            6 -> RewardedInterstitialAdLoader(oid, adUnit, init)
            else -> UnsupportedAdLoader(name, oid, adUnit, init)
        }
    }

    /**
     * Returns null for any format outside SUPPORTED_FORMATS, so callers must handle a missing
     * wrapper.
     */
    override fun createAd(oid: String, adUnit: AdUnit, callback: AdUnitListener): AdWrapper? {
        return when (adUnit.format) {
            in SUPPORTED_FORMATS -> AdListenerWrapper(oid, adUnit, callback)
            else -> null
        }
    }

    companion object {
        /**
         * Order does not matter here because it is only used for membership checks.
         */
        val SUPPORTED_FORMATS: List<Int> = listOf(2, 0, 1, 3, 4, 6)
    }

}
