// Stand-in for com.applovin.exoplayer2.l.q_2, a class of the AppLovin SDK's bundled player that no served
// package holds: its log; h writes a warning.
package com.applovin.exoplayer2.l

import android.util.Log

object q_2 {
    @JvmStatic
    fun h(tag: String?, message: String) {
        Log.w(tag, message)
    }
}
