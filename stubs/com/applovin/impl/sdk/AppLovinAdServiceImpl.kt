// Stand-in for the AppLovin SDK's ad service (com.applovin.impl.sdk.AppLovinAdServiceImpl, not rebuilt
// here): it only counts the steps its full-screen presenters hand it, and hands a loaded ad to its
// load listener.
package com.applovin.impl.sdk

import com.applovin.impl.adview.activity.b.a_2
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener

class AppLovinAdServiceImpl {
    @JvmField
    var runs = 0

    companion object {
        @JvmStatic
        fun a(service: AppLovinAdServiceImpl, presenter: a_2) {
            service.runs++
        }

        /** Tells [listener] that [ad] was received. */
        @JvmStatic
        fun c(service: AppLovinAdServiceImpl, ad: AppLovinAd, listener: AppLovinAdLoadListener?) {
            listener?.adReceived(ad)
        }
    }
}
