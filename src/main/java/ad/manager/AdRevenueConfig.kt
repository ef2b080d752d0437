/*
 * Builds, once when the object is first initialized, the two ad sources exposed as trackers: one
 * for AdMob and one for MAX. The AdMob source gets a map from style keys to native view factories,
 * together with an AdMobRevenueReporter. On the MAX side, the global MaxAdRegistry is filled with
 * presenter factories under the same seventeen keys, and a MaxRevenueReporter is set as its
 * fallback. Because that registry is written during this initialization, first touching
 * AdRevenueConfig also changes MaxAdRegistry.
 */
package ad.manager

import ad.max.MaxAdRegistry
import ad.max.MaxAdSource
import ad.source.AdSource
import app.ads.admob.AdMobAdFactory
import ui.ads.binding.NativeAdViewFactories

object AdRevenueConfig {
    /**
     * Holds the AdMob source first, then the MAX source.
     */
    @JvmField val trackers: List<AdSource>

    init {
        /**
         * Admob
         */
        val admobFactories = HashMap<String, Any>().apply {
            // Keys 200 to 205 map to banner factories, 206 to 210 to native factories, and 300 to
            // 305 to style factories; all values are stored as Any.
            put("200", NativeAdViewFactories.banner200Factory)
            put("201", NativeAdViewFactories.banner201Factory)
            put("202", NativeAdViewFactories.banner202Factory)
            put("203", NativeAdViewFactories.banner203Factory)
            put("204", NativeAdViewFactories.banner204Factory)
            put("205", NativeAdViewFactories.banner205Factory)
            put("206", NativeAdViewFactories.native206Factory)
            put("207", NativeAdViewFactories.native207Factory)
            put("208", NativeAdViewFactories.native208Factory)
            put("209", NativeAdViewFactories.native209Factory)
            put("210", NativeAdViewFactories.native210Factory)
            put("300", NativeAdViewFactories.style300Factory)
            put("301", NativeAdViewFactories.style301Factory)
            put("302", NativeAdViewFactories.style302Factory)
            put("303", NativeAdViewFactories.style303Factory)
            put("304", NativeAdViewFactories.style304Factory)
            put("305", NativeAdViewFactories.style305Factory)
        }
        val admobConfig = com.facebook.internal.i_2().apply {
            a = admobFactories
            b = AdMobRevenueReporter()
        }
        val admobDeclaration = AdMobAdFactory(admobConfig)

        /**
         * Max
         */
        val maxPresenterRegistry = HashMap<String, Any>().apply {
            // Uses the same seventeen keys as the AdMob map, so each style key has an entry on
            // both sides.
            put("200", NativeAdViewFactories.presenter200Factory)
            put("201", NativeAdViewFactories.presenter201Factory)
            put("202", NativeAdViewFactories.presenter202Factory)
            put("203", NativeAdViewFactories.presenter203Factory)
            put("204", NativeAdViewFactories.presenter204Factory)
            put("205", NativeAdViewFactories.presenter205Factory)
            put("206", NativeAdViewFactories.presenter206Factory)
            put("207", NativeAdViewFactories.presenter207Factory)
            put("208", NativeAdViewFactories.presenter208Factory)
            put("209", NativeAdViewFactories.presenter209Factory)
            put("210", NativeAdViewFactories.presenter210Factory)
            put("300", NativeAdViewFactories.presenter300Factory)
            put("301", NativeAdViewFactories.presenter301Factory)
            put("302", NativeAdViewFactories.presenter302Factory)
            put("303", NativeAdViewFactories.presenter303Factory)
            put("304", NativeAdViewFactories.presenter304Factory)
            put("305", NativeAdViewFactories.presenter305Factory)
        }
        val maxReporter = MaxRevenueReporter()
        val maxDeclaration = MaxAdSource()
        // The registry is cleared before putAll, so afterwards it holds exactly these seventeen
        // entries and nothing from earlier contents.
        MaxAdRegistry.presenters.clear()
        MaxAdRegistry.presenters.putAll(maxPresenterRegistry)
        // The reporter is handed to the registry rather than to MaxAdSource, which is built with
        // no arguments.
        MaxAdRegistry.fallback = maxReporter

        trackers = listOf<AdSource>(admobDeclaration, maxDeclaration)
    }
}
