// Stand-in for the AppLovin SDK's bundled copy of a video size (com.applovin.exoplayer2.m.o_2),
// which no served package holds.
package com.applovin.exoplayer2.m

class o_2(@JvmField val width: Int, @JvmField val height: Int)
