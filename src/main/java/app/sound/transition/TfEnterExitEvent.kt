/*
 * Exposes two shared SceneTriggeredAd instances as static fields, one named tf_detail_enter_i and
 * the other tf_apply_exit_i.
 */
package app.sound.transition

import ad.manager.SceneTriggeredAd

class TfEnterExitEvent(name: String) : SceneTriggeredAd(name) {
    companion object {
        @JvmField
        val DETAIL_ENTER = TfEnterExitEvent("tf_detail_enter_i")
        @JvmField
        val APPLY_EXIT   = TfEnterExitEvent("tf_apply_exit_i")
    }
}
