/*
 * Exposes one shared SceneTriggeredAd instance named tf_detail_exit_i as a static field.
 */
package app.sound.transition

import ad.manager.SceneTriggeredAd

class TfDetailExitEvent(name: String) : SceneTriggeredAd(name) {
    companion object {
        @JvmField
        val DETAIL_EXIT = TfDetailExitEvent("tf_detail_exit_i")
    }
}
