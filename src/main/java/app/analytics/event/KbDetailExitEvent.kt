/*
 * Defines a SceneTriggeredAd subclass with one shared instance, EXIT, named kb_detail_exit_i.
 */
package app.analytics.event

import ad.manager.SceneTriggeredAd

class KbDetailExitEvent(eventName: String) : SceneTriggeredAd(eventName) {
    companion object {
        val EXIT = KbDetailExitEvent("kb_detail_exit_i")
    }
}
