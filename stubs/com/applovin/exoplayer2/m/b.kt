// Stand-in for com.applovin.exoplayer2.m.b, a class of the AppLovin SDK's bundled player that no
// served package holds: a value rebuilt from a Bundle through a.
package com.applovin.exoplayer2.m

import android.os.Bundle
import com.applovin.exoplayer2.g_2

class b(@JvmField val values: Bundle) : g_2 {
    companion object {
        @JvmStatic
        fun a(bundle: Bundle): b = b(Bundle(bundle))
    }
}
