/*
 * One preview BannerAd event built with a fixed ad place string.
 */
package tracking.event

import ad.manager.BannerAd

sealed class PreviewNabEvent(adPlace: String) : BannerAd(adPlace) {
    data object PreviewNabEventFirst : PreviewNabEvent("ta_preview_nab")
}
