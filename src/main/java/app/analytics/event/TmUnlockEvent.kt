/*
 * Defines a FullScreenAd subclass with one shared instance, TM_UNLOCK_RW, named tm_unlock_rw.
 */
package app.analytics.event

import ad.manager.FullScreenAd

class TmUnlockEvent(eventName: String) : FullScreenAd(eventName) {
    companion object {
        val TM_UNLOCK_RW = TmUnlockEvent("tm_unlock_rw")
    }
}
