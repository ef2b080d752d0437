// Stand-in for com.applovin.exoplayer2.j.i_2, a class of the AppLovin SDK's bundled player that no served
// package holds: a track value rebuilt from a Bundle through a.
package com.applovin.exoplayer2.j

import android.os.Bundle
import com.applovin.exoplayer2.g_2

class i_2(@JvmField val values: Bundle) : g_2 {
    companion object {
        @JvmStatic
        fun a(bundle: Bundle): i_2 = i_2(Bundle(bundle))
    }
}
