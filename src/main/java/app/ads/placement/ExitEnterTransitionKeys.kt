/*
 * Declares two SceneTriggeredAd placements, one per key string, as @JvmField constants that Java
 * reads as static fields.
 */
package app.ads.placement

import ad.manager.SceneTriggeredAd

class ExitEnterTransitionKeys(key: String) : SceneTriggeredAd(key) {

    companion object {
        /**
         * 详情页退出插页
         */
        @JvmField
        val DETAIL_EXIT = ExitEnterTransitionKeys("cf_detail_exit_i")

        /**
         * 信件页进入插页
         */
        @JvmField
        val LETTER_ENTER = ExitEnterTransitionKeys("cf_letter_enter_i")
    }
}
