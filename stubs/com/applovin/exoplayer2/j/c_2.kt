// Stand-in for com.applovin.exoplayer2.j.c_2, a class of the AppLovin SDK's bundled player that no
// served package holds: e and c_3 are values rebuilt from a Bundle.
package com.applovin.exoplayer2.j

import android.os.Bundle
import com.applovin.exoplayer2.g_2

class c_2 private constructor() {
    class e(@JvmField val values: Bundle) : g_2 {
        companion object {
            @JvmStatic
            fun a(bundle: Bundle): e = e(Bundle(bundle))
        }
    }

    class c_3(@JvmField val values: Bundle) : g_2 {
        companion object {
            @JvmStatic
            fun b(bundle: Bundle): c_3 = c_3(Bundle(bundle))
        }
    }
}
