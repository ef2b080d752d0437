package com.applovin.exoplayer2.h

import com.applovin.exoplayer2.e.l_2

/** Stand-in for the AppLovin SDK's bundled player's progressive media source (the SDK is not rebuilt here). */
class u_2 {
    class a_2 {
        companion object {
            /** An extractor that reads through the extractors of [extractorsFactory]. */
            @JvmStatic
            fun b(extractorsFactory: l_2): s_2 = BundledExtractor(extractorsFactory)
        }
    }

    private class BundledExtractor(val extractorsFactory: l_2) : s_2
}
