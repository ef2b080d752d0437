/*
 * Holds one SceneTriggeredAd placement, keyed by a string, published to Java as a static field.
 */
package app.ads.placement

import ad.manager.SceneTriggeredAd

class DetailEnterTransitionKey(key: String) : SceneTriggeredAd(key) {

    companion object {
        /**
         * 详情页进入插页
         */
        @JvmField
        val DETAIL_ENTER = DetailEnterTransitionKey("cf_detail_enter_i")
    }

}
