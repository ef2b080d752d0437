// Stand-in for com.applovin.exoplayer2.ba_2, a class of the AppLovin SDK's bundled player that no served
// package holds: c_2 and a_2 are values rebuilt from a Bundle.
package com.applovin.exoplayer2

import android.os.Bundle

class ba_2 private constructor() {
    class c_2(@JvmField val values: Bundle) : g_2 {
        companion object {
            @JvmStatic
            fun a(bundle: Bundle): c_2 = c_2(Bundle(bundle))
        }
    }

    class a_2(@JvmField val values: Bundle) : g_2 {
        companion object {
            @JvmStatic
            fun a(bundle: Bundle): a_2 = a_2(Bundle(bundle))
        }
    }
}
