/*
 * Holds one shared SceneTriggeredAd instance, built once from a fixed name.
 */
package diy.event

import ad.manager.SceneTriggeredAd

class DiySetEnterEvent(name: String) : SceneTriggeredAd(name) {
    companion object {
        val SET_ENTER = DiySetEnterEvent("diy_set_enter_i")
    }
}
