/*
 * Holds one shared SceneTriggeredAd instance, built once from a fixed name.
 */
package diy.event

import ad.manager.SceneTriggeredAd

class DiySetExitEvent(name: String) : SceneTriggeredAd(name) {
    companion object {
        val SET_EXIT = DiySetExitEvent("diy_set_exit_i")
    }
}
