// Stand-in for com.applovin.exoplayer2.i.a_2, a class of the AppLovin SDK's bundled player that no
// served package holds: a value rebuilt from a Bundle through a.
package com.applovin.exoplayer2.i

import android.os.Bundle
import com.applovin.exoplayer2.g_2

class a_2(@JvmField val values: Bundle) : g_2 {
    companion object {
        @JvmStatic
        fun a(bundle: Bundle): a_2 = a_2(Bundle(bundle))
    }
}
