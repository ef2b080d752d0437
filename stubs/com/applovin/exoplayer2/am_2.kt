// Stand-in for com.applovin.exoplayer2.am_2, a class of the AppLovin SDK's bundled player that no served
// package holds: the value its analytics listeners are told of through a_2.W.
package com.applovin.exoplayer2

class am_2
