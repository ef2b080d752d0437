// Stand-in for com.applovin.exoplayer2.g_2, a class of the AppLovin SDK's bundled player that no served
// package holds: a value the player can rebuild from a Bundle; a_2 rebuilds one.
package com.applovin.exoplayer2

import android.os.Bundle

interface g_2 {
    fun interface a_2 {
        fun fromBundle_2(bundle: Bundle): g_2
    }
}
