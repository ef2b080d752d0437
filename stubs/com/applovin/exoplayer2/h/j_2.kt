// Stand-in for the AppLovin SDK's bundled copy of a media load's description
// (com.applovin.exoplayer2.h.j_2), which no served package holds: what a load event tells of the load.
package com.applovin.exoplayer2.h

class j_2
