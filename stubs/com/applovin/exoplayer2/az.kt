// Stand-in for com.applovin.exoplayer2.az, a class of the AppLovin SDK's bundled player that no served
// package holds: a value rebuilt from a Bundle through b.
package com.applovin.exoplayer2

import android.os.Bundle

class az(@JvmField val values: Bundle) : g_2 {
    companion object {
        @JvmStatic
        fun b(bundle: Bundle): az = az(Bundle(bundle))
    }
}
