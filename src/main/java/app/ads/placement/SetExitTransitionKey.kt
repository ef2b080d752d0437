/*
 * Holds one SceneTriggeredAd placement, keyed by its string, reachable from Java as a static
 * field.
 */
package app.ads.placement

import ad.manager.SceneTriggeredAd

class SetExitTransitionKey(key: String) : SceneTriggeredAd(key) {

    companion object {
        /**
         * 集合页退出插页
         */
        @JvmField
        val SET_EXIT = SetExitTransitionKey("cf_set_exit_i")
    }
}
