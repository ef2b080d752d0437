// Stand-in for an internal class of the Vungle SDK (com.vungle.ads.internal.network.e, which no served
// package holds): its API client. The ad service is not reached, so the client keeps the placements it
// was asked for an ad.
package com.vungle.ads.internal.network

import com.vungle.ads.internal.model.Placement

class e {
    @JvmField
    val requested: MutableList<Placement> = ArrayList()
}
