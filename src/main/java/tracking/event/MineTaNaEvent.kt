/*
 * One BannerAd event built with a fixed ad place string.
 */
package tracking.event

import ad.manager.BannerAd

sealed class MineTaNaEvent(adPlace: String) : BannerAd(adPlace) {
    data object MineTaNaEventFirst : MineTaNaEvent("mine_ta_na")
}
