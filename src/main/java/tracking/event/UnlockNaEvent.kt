/*
 * Three unlock BannerAd events on one shared ad place; each data object still equals only itself.
 */
package tracking.event

import ad.manager.BannerAd

sealed class UnlockNaEvent(adPlace: String) : BannerAd(adPlace) {
    data object UnlockNaEventFirst : UnlockNaEvent("ta_unlock_na")
    data object UnlockNaEventSecond : UnlockNaEvent("ta_unlock_na")
    data object UnlockNaEventThird : UnlockNaEvent("ta_unlock_na")
}
