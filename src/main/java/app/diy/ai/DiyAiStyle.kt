/*
 * One shared banner ad for path diy_ai_style_nab, a Java static field.
 */
package app.diy.ai

import ad.manager.BannerAd

class DiyAiStyle(path: String) : BannerAd(path) {
    companion object {
        @JvmField
        val style = DiyAiStyle("diy_ai_style_nab")
    }
}
