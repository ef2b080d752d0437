/*
 * Defines a SceneTriggeredAd subclass with one shared instance, ENTER, named kb_apply_enter_i.
 */
package app.analytics.event

import ad.manager.SceneTriggeredAd

class KbApplyEnterEvent(eventName: String) : SceneTriggeredAd(eventName) {
    companion object {
        val ENTER = KbApplyEnterEvent("kb_apply_enter_i")
    }
}
