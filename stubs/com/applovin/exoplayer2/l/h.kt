// Stand-in for com.applovin.exoplayer2.l.h, a class of the AppLovin SDK's bundled player that no served
// package holds: a step applied to one value.
package com.applovin.exoplayer2.l

fun interface h {
    fun accept(value: Any?)
}
