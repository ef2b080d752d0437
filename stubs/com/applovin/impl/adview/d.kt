// Stand-in for the AppLovin SDK's postback dispatch (com.applovin.impl.adview.d), which no served
// package holds: the ad service is not reached, and the postback is reported to its listener as sent.
package com.applovin.impl.adview

import com.applovin.impl.sdk.n_2
import com.applovin.impl.sdk.network.i_2
import com.applovin.sdk.AppLovinPostbackListener

object d {
    @JvmStatic
    fun b(request: i_2, listener: AppLovinPostbackListener?, sdk: n_2) {
        listener?.onPostbackSuccess(request.url)
    }
}
