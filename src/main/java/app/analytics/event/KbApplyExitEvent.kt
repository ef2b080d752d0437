/*
 * Defines a SceneTriggeredAd subclass with one shared instance, EXIT, named kb_apply_exit_i.
 */
package app.analytics.event

import ad.manager.SceneTriggeredAd

class KbApplyExitEvent(eventName: String) : SceneTriggeredAd(eventName) {
    companion object {
        val EXIT = KbApplyExitEvent("kb_apply_exit_i")
    }
}
