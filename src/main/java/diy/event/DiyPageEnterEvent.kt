/*
 * Holds three shared SceneTriggeredAd instances in a companion object, each created once from its
 * own fixed name.
 */
package diy.event

import ad.manager.SceneTriggeredAd

class DiyPageEnterEvent(name: String) : SceneTriggeredAd(name) {
    companion object {
        val PAGE_ENTER = DiyPageEnterEvent("diy_page_enter_i")
        val DETAIL_ENTER = DiyPageEnterEvent("diy_detail_enter_i")
        val APPLY_ENTER = DiyPageEnterEvent("diy_apply_enter_i")
    }
}
