// Stand-in for the AppLovin SDK's session tracker (com.applovin.impl.sdk.u_2), which no served package
// holds: it keeps the time and value of the last update it is handed.
package com.applovin.impl.sdk

class u_2 {
    @JvmField
    var lastTime: Long? = null

    @JvmField
    var lastValue: Any? = null

    companion object {
        @JvmStatic
        fun a(tracker: u_2, time: Long?, value: Any?) {
            tracker.lastTime = time
            tracker.lastValue = value
        }
    }
}
