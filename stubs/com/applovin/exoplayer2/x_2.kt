// Stand-in for com.applovin.exoplayer2.x_2, a class of the AppLovin SDK's bundled player that no served
// package holds: a player value rebuilt from a Bundle (b).
package com.applovin.exoplayer2

import android.os.Bundle

class x_2(@JvmField val values: Bundle) : g_2 {
    companion object {
        @JvmStatic
        fun b(bundle: Bundle): x_2 = x_2(Bundle(bundle))
    }
}
