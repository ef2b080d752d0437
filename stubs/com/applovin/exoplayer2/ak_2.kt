// Stand-in for com.applovin.exoplayer2.ak_2, a class of the AppLovin SDK's bundled player that no served
// package holds: the player's error, rebuilt from the Bundle it was saved to.
package com.applovin.exoplayer2

import android.os.Bundle

class ak_2(bundle: Bundle) : g_2 {
    @JvmField
    val values: Bundle = Bundle(bundle)
}
