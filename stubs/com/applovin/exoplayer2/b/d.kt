// Stand-in for com.applovin.exoplayer2.b.d, a class of the AppLovin SDK's bundled player that no served
// package holds: an audio value rebuilt from a Bundle through a.
package com.applovin.exoplayer2.b

import android.os.Bundle
import com.applovin.exoplayer2.g_2

class d(@JvmField val values: Bundle) : g_2 {
    companion object {
        @JvmStatic
        fun a(bundle: Bundle): d = d(Bundle(bundle))
    }
}
