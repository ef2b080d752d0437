// Stand-in for the AppLovin SDK's bundled copy of an ad playback state (com.applovin.exoplayer2.h.a.a_2),
// which no served package holds: a_3 is one of its ad groups, which a() rebuilds from a Bundle.
package com.applovin.exoplayer2.h.a

import android.os.Bundle
import com.applovin.exoplayer2.g_2

class a_2 {
    /** One ad group: when it plays (timeUs) and how many ads it holds (count, -1 while unknown). */
    class a_3(@JvmField val timeUs: Long, @JvmField val count: Int) : g_2 {
        companion object {
            @JvmStatic
            fun a(bundle: Bundle): a_3 = a_3(bundle.getLong("0"), bundle.getInt("1", -1))
        }
    }
}
