/*
 * One detail-exit event, a SceneTriggeredAd built with a fixed ad place.
 */
package tracking.event

import ad.manager.SceneTriggeredAd

sealed class DetailExitEvent(adPlace: String) : SceneTriggeredAd(adPlace) {
    data object TaDetailExitEvent : DetailExitEvent("ta_detail_exit_i")
}
