/*
 * Holds one BannerAd placement, keyed by a string, as a static field.
 */
package app.ads.placement

import ad.manager.BannerAd

class LetterNativeAdKey(key: String) : BannerAd(key) {

    companion object {
        /**
         * 信件页原生
         */
        @JvmField
        val LETTER_NA = LetterNativeAdKey("cf_letter_na")
    }
}
