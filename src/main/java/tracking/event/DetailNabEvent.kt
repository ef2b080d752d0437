/*
 * Three BannerAd events that share one ad place string; as data objects, each equals only itself,
 * so they stay distinguishable.
 */
package tracking.event

import ad.manager.BannerAd

sealed class DetailNabEvent(adPlace: String) : BannerAd(adPlace) {
    data object DetailNabEventFirst : DetailNabEvent("ta_detail_nab")
    data object DetailNabEventSecond : DetailNabEvent("ta_detail_nab")
    data object DetailNabEventThird : DetailNabEvent("ta_detail_nab")
}
