/*
 * Declares two BannerAd placements by key string, as @JvmField constants that Java reads as static
 * fields.
 */
package app.ads.placement

import ad.manager.BannerAd

class DetailNativeAdKeys(key: String) : BannerAd(key) {

    companion object {
        /**
         * 详情页原生
         */
        @JvmField
        val DETAIL_NA = DetailNativeAdKeys("cf_detail_na")

        @JvmField
        val SET_BANNER = DetailNativeAdKeys("cf_set_banner")
    }
}
