/*
 * Defines a SceneTriggeredAd subclass with one shared instance, ENTER, named kb_detail_enter_i.
 */
package app.analytics.event

import ad.manager.SceneTriggeredAd

class KbDetailEnterEvent(eventName: String) : SceneTriggeredAd(eventName) {
    companion object {
        val ENTER = KbDetailEnterEvent("kb_detail_enter_i")
    }
}
