// Stand-in for the AppLovin SDK's banner implementation (com.applovin.impl.mediation.ads.MaxAdViewImpl),
// which no served package holds: the ad service is not rebuilt, and a loaded ad is handed on to the
// listener that waits for it.
package com.applovin.impl.mediation.ads

import com.applovin.impl.mediation.d_2

class MaxAdViewImpl {
    companion object {
        @JvmStatic
        fun k(view: MaxAdViewImpl, listener: a_2.a_3, ad: d_2.a_2) {
            listener.onAdLoaded(ad)
        }

        /** Runs the banner's posted refresh step; the stand-in loads no ads, so nothing is due. */
        @JvmStatic
        fun h(view: MaxAdViewImpl) {
        }
    }
}
