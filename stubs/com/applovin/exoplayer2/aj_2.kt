// Stand-in for com.applovin.exoplayer2.aj_2, a class of the AppLovin SDK's bundled player that no served
// package holds: a value rebuilt from a Bundle through b.
package com.applovin.exoplayer2

import android.os.Bundle

class aj_2(@JvmField val values: Bundle) : g_2 {
    companion object {
        @JvmStatic
        fun b(bundle: Bundle): aj_2 = aj_2(Bundle(bundle))
    }
}
