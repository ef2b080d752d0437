// Stand-in for com.applovin.exoplayer2.h.ac_2, a class of the AppLovin SDK's bundled player that no
// served package holds: a value rebuilt from a Bundle through a.
package com.applovin.exoplayer2.h

import android.os.Bundle
import com.applovin.exoplayer2.g_2

class ac_2(@JvmField val values: Bundle) : g_2 {
    companion object {
        @JvmStatic
        fun a(bundle: Bundle): ac_2 = ac_2(Bundle(bundle))
    }
}
