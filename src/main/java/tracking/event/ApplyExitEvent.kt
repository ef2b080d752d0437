/*
 * One apply-exit event, a SceneTriggeredAd built with a fixed ad place.
 */
package tracking.event

import ad.manager.SceneTriggeredAd

sealed class ApplyExitEvent(adPlace: String) : SceneTriggeredAd(adPlace) {
    data object TaApplyExitEvent : ApplyExitEvent("ta_apply_exit_i")
}
