// Stand-in for the AppLovin SDK's logger (com.applovin.impl.sdk.x_2), which no served package holds:
// f writes a message under a tag to the device log.
package com.applovin.impl.sdk

import android.util.Log

class x_2 {
    fun f(tag: String?, message: String) {
        Log.d(tag, message)
    }
}
