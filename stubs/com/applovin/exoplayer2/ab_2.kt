// Stand-in for com.applovin.exoplayer2.ab_2, a class of the AppLovin SDK's bundled player that no served
// package holds: a value rebuilt from a Bundle through a (or e.a); c_2 is another, rebuilt through c_2.a.
package com.applovin.exoplayer2

import android.os.Bundle

class ab_2(@JvmField val values: Bundle) : g_2 {
    companion object {
        @JvmStatic
        fun a(bundle: Bundle): ab_2 = ab_2(Bundle(bundle))
    }

    class c_2(@JvmField val values: Bundle) : g_2 {
        companion object {
            @JvmStatic
            fun a(bundle: Bundle): c_2 = c_2(Bundle(bundle))
        }
    }

    object e {
        @JvmStatic
        fun a(bundle: Bundle): ab_2 = ab_2(Bundle(bundle))
    }
}
