// Stand-in for the AppLovin SDK's ad-loading base (com.applovin.impl.mediation.ads.a_2), which no
// served package holds: a_2.a_3 is the listener told of each ad it loads.
package com.applovin.impl.mediation.ads

import com.applovin.impl.mediation.d_2

class a_2 {
    fun interface a_3 {
        fun onAdLoaded(ad: d_2.a_2)
    }
}
