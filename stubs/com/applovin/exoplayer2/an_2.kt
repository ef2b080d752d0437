// Stand-in for com.applovin.exoplayer2.an_2, a class of the AppLovin SDK's bundled player that no served
// package holds: the player. b listens to it; e and a_2 are values of it rebuilt from a Bundle.
package com.applovin.exoplayer2

import android.os.Bundle

interface an_2 {
    /** Told of the player's events; each one is ignored unless overridden. */
    interface b {
        fun cD() {
        }
    }

    class e(@JvmField val values: Bundle) : g_2 {
        companion object {
            @JvmStatic
            fun a(bundle: Bundle): e = e(Bundle(bundle))
        }
    }

    class a_2(@JvmField val values: Bundle) : g_2 {
        companion object {
            @JvmStatic
            fun a(bundle: Bundle): a_2 = a_2(Bundle(bundle))
        }
    }
}
