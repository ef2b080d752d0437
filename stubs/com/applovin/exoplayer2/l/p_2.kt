// Stand-in for com.applovin.exoplayer2.l.p_2, a class of the AppLovin SDK's bundled player that no served
// package holds: its listener set. a_2 is one event sent to each listener; b runs for each listener
// once a round of events is sent, with the round's flags.
package com.applovin.exoplayer2.l

class p_2 private constructor() {
    fun interface a_2 {
        fun invoke(listener: Any?)
    }

    fun interface b {
        fun invoke(listener: Any?, flags: m_2)
    }
}
