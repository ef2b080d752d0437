/*
 * One shared banner ad for path diy_ai_unlock_nab, a Java static field.
 */
package app.diy.ai

import ad.manager.BannerAd

class DiyAiUnlockNab(path: String) : BannerAd(path) {
    companion object {
        @JvmField
        val unlockNab = DiyAiUnlockNab("diy_ai_unlock_nab")
    }
}
