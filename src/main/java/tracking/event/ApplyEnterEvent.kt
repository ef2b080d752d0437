/*
 * One apply-entry event, a SceneTriggeredAd built with a fixed ad place.
 */
package tracking.event

import ad.manager.SceneTriggeredAd

sealed class ApplyEnterEvent(adPlace: String) : SceneTriggeredAd(adPlace) {
    data object TaApplyEnterEvent : ApplyEnterEvent("ta_apply_enter_i")
}
