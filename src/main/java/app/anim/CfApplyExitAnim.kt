/*
 * Holds one SceneTriggeredAd instance under the cf_apply_exit_i event name.
 */
package app.anim

import ad.manager.SceneTriggeredAd

class CfApplyExitAnim(eventName: String) : SceneTriggeredAd(eventName) {

    companion object {
        val cfApplyExitI = CfApplyExitAnim("cf_apply_exit_i")
    }
}
