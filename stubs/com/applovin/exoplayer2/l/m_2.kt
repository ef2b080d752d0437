// Stand-in for com.applovin.exoplayer2.l.m_2, a class of the AppLovin SDK's bundled player that no served
// package holds: the set of event flags sent in one round to its listeners.
package com.applovin.exoplayer2.l

class m_2
