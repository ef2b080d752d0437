/*
 * Three unlock FullScreenAd events, each with its own ad place; the sealed parent makes a when
 * over them exhaustive.
 */
package tracking.event

import ad.manager.FullScreenAd

sealed class UnlockRwEvent(adPlace: String) : FullScreenAd(adPlace) {
    data object TaUnlockRwEvent : UnlockRwEvent("ta_unlock_rw")
    data object KmUnlockRwEvent : UnlockRwEvent("km_unlock_rw")
    data object QtUnlockRwEvent : UnlockRwEvent("qt_unlock_rw")

}
