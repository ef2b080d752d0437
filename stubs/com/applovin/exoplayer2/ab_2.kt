// Stand-in for com.applovin.exoplayer2.ab_2, a class of the AppLovin SDK's bundled player that no served
// package holds: a value rebuilt from a Bundle through e.a.
package com.applovin.exoplayer2

import android.os.Bundle

class ab_2(@JvmField val values: Bundle) : g_2 {
    object e {
        @JvmStatic
        fun a(bundle: Bundle): ab_2 = ab_2(Bundle(bundle))
    }
}
