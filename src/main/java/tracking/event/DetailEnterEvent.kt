/*
 * Three detail-entry events, each a SceneTriggeredAd with its own ad place; the sealed parent lets
 * a when cover all three exhaustively.
 */
package tracking.event

import ad.manager.SceneTriggeredAd

sealed class DetailEnterEvent(adPlace: String) : SceneTriggeredAd(adPlace) {
    data object TaDetailEnterEvent : DetailEnterEvent("ta_detail_enter_i")

    data object KmDetailEnterEvent : DetailEnterEvent("km_detail_enter_i")

    data object QtDetailEnterEvent : DetailEnterEvent("qt_detail_enter_i")
}
