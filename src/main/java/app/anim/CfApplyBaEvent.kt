/*
 * Holds one BannerAd instance for cf_apply_ba, exposed to Java as a static field.
 */
package app.anim

import ad.manager.BannerAd

class CfApplyBaEvent(eventName: String) : BannerAd(eventName) {

    companion object {
        @JvmField
        val cfApplyBa = CfApplyBaEvent("cf_apply_ba")
    }
}
