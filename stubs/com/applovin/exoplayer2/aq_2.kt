// Stand-in for com.applovin.exoplayer2.aq_2, a class of the AppLovin SDK's bundled player that no served
// package holds: a value rebuilt from a Bundle through a.
package com.applovin.exoplayer2

import android.os.Bundle

class aq_2(@JvmField val values: Bundle) : g_2 {
    companion object {
        @JvmStatic
        fun a(bundle: Bundle): aq_2 = aq_2(Bundle(bundle))
    }
}
