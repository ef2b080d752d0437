// Stand-in for an internal class of the AppLovin SDK (com.applovin.impl.sdk.aa_2, an ad service not
// rebuilt here): its Topics API step, handed a topics request, which it keeps; no topics are
// asked of the system for the stand-in's ads.
package com.applovin.impl.sdk

import android.adservices.topics.GetTopicsRequest

class aa_2 {
    @JvmField
    var request: GetTopicsRequest? = null

    companion object {
        @JvmStatic
        fun a(manager: aa_2, request: GetTopicsRequest) {
            manager.request = request
        }
    }
}
