// Stand-in for com.google.android.exoplayer2.ui.o_2, a class the served ExoPlayer UI package does not
// hold: the state keeper of a player control view's show/hide animation. It keeps the state it is set to.
package com.google.android.exoplayer2.ui

import android.animation.ValueAnimator

class o_2 {
    @JvmField
    var uxState = 0

    /** Shows the overflow buttons. */
    @JvmField
    val q: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)

    /** Hides the overflow buttons. */
    @JvmField
    val r: ValueAnimator = ValueAnimator.ofFloat(1f, 0f)

    fun i(state: Int) {
        uxState = state
    }

    /** Restarts the hide timer; the stand-in schedules no hide, so there is none to restart. */
    fun g() {
    }

    /** Hides the controls: the state becomes 2 (none visible). */
    fun k() {
        i(2)
    }
}
