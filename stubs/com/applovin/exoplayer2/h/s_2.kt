package com.applovin.exoplayer2.h

/**
 * Stand-in for the AppLovin SDK's bundled player's progressive media extractor (the SDK is not
 * rebuilt here), with the factory that creates one.
 */
interface s_2 {
    fun interface a_2 {
        fun createProgressiveMediaExtractor(): s_2
    }
}
