/*
 * Exposes one shared SceneTriggeredAd instance named tf_apply_enter_i as a static field.
 */
package app.sound.transition

import ad.manager.SceneTriggeredAd

class TfApplyEnterEvent(name: String) : SceneTriggeredAd(name) {
    companion object {
        @JvmField
        val APPLY_ENTER = TfApplyEnterEvent("tf_apply_enter_i")
    }
}
