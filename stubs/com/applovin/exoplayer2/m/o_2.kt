// Stand-in for the AppLovin SDK's bundled copy of a video size (com.applovin.exoplayer2.m.o_2),
// which no served package holds; a rebuilds one from a Bundle.
package com.applovin.exoplayer2.m

import android.os.Bundle
import com.applovin.exoplayer2.g_2

class o_2(@JvmField val width: Int, @JvmField val height: Int) : g_2 {
    companion object {
        @JvmStatic
        fun a(bundle: Bundle): o_2 = o_2(bundle.getInt("width"), bundle.getInt("height"))
    }
}
