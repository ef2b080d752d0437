// Stand-in for the AppLovin SDK's bundled copy of a media load record (com.applovin.exoplayer2.h.m_2),
// which no served package holds: the data a media source event carries.
package com.applovin.exoplayer2.h

class m_2
