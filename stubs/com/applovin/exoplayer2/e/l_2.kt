package com.applovin.exoplayer2.e

/** Stand-in for the AppLovin SDK's bundled player's extractors factory (the SDK is not rebuilt here). */
interface l_2
