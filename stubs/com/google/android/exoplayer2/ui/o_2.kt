// Stand-in for com.google.android.exoplayer2.ui.o_2, a class the served ExoPlayer UI package does not
// hold: the state keeper of a player control view's show/hide animation. It keeps the state it is set to.
package com.google.android.exoplayer2.ui

class o_2 {
    @JvmField
    var uxState = 0

    fun i(state: Int) {
        uxState = state
    }
}
