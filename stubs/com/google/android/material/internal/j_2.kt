// Stand-in for com.google.android.material.internal.j_2, a name no served Material version holds: a_2 is
// a step that applies an animator's current value to a view on each frame.
package com.google.android.material.internal

import android.animation.ValueAnimator
import android.view.View

class j_2 private constructor() {
    fun interface a_2 {
        fun a(animation: ValueAnimator, view: View)
    }
}
