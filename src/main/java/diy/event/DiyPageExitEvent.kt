/*
 * Holds three shared SceneTriggeredAd instances, each created once from a fixed name.
 */
package diy.event

import ad.manager.SceneTriggeredAd

class DiyPageExitEvent(name: String) : SceneTriggeredAd(name) {
    companion object {
        val PAGE_EXIT = DiyPageExitEvent("diy_page_exit_i")
        val DETAIL_EXIT = DiyPageExitEvent("diy_detail_exit_i")
        val APPLY_EXIT = DiyPageExitEvent("diy_apply_exit_i")
    }
}
