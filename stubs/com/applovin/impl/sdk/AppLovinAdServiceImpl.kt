// Stand-in for the AppLovin SDK's ad service (com.applovin.impl.sdk.AppLovinAdServiceImpl, not rebuilt
// here): it only counts the steps its full-screen presenters hand it.
package com.applovin.impl.sdk

import com.applovin.impl.adview.activity.b.a_2

class AppLovinAdServiceImpl {
    @JvmField
    var runs = 0

    companion object {
        @JvmStatic
        fun a(service: AppLovinAdServiceImpl, presenter: a_2) {
            service.runs++
        }
    }
}
