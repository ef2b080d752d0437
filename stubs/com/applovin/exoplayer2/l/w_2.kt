// Stand-in for the AppLovin SDK's bundled copy of a network type observer
// (com.applovin.exoplayer2.l.w_2), which no served package holds: it keeps the current network
// type and tells a listener (b) of it.
package com.applovin.exoplayer2.l

class w_2 {
    @JvmField
    @Volatile
    var networkType = 0

    fun interface b {
        fun onNetworkTypeChanged(networkType: Int)
    }

    companion object {
        /** Tells [listener] the observer's current network type. */
        @JvmStatic
        fun a(observer: w_2, listener: b) {
            listener.onNetworkTypeChanged(observer.networkType)
        }
    }
}
