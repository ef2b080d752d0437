/*
 * Holds two shared BannerAd instances, each created once from a fixed name.
 */
package diy.event

import ad.manager.BannerAd

class DiyDetailEvent(name : String) : BannerAd(name)  {

    companion object {
        val DETAIL = DiyDetailEvent("diy_detail_na")
        //我的主题界面
        val MINE_CUSTOM = DiyDetailEvent("mine_cus_na")
    }
}
