/*
 * Holds one SceneTriggeredAd instance under the cf_apply_enter_i event name.
 */
package app.anim

import ad.manager.SceneTriggeredAd

class CfApplyEnterAnim(eventName: String) : SceneTriggeredAd(eventName) {

    companion object {
        val cfApplyEnterI = CfApplyEnterAnim("cf_apply_enter_i")
    }
}
