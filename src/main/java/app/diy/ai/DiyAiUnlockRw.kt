/*
 * One shared full-screen ad for path diy_ai_unlock_rw, a Java static field.
 */
package app.diy.ai

import ad.manager.FullScreenAd

class DiyAiUnlockRw(path: String) : FullScreenAd(path) {
    companion object {
        @JvmField
        val unlockRw = DiyAiUnlockRw("diy_ai_unlock_rw")
    }
}
