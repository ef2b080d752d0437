/*
 * Holds one SceneTriggeredAd placement, keyed by a string, as a static field for Java.
 */
package app.ads.placement

import ad.manager.SceneTriggeredAd

class LetterExitTransitionKey(key: String) : SceneTriggeredAd(key) {

    companion object {
        /**
         * 信件页退出插页
         */
        @JvmField
        val LETTER_EXIT = LetterExitTransitionKey("cf_letter_exit_i")
    }
}
