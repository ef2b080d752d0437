// Stand-in for Material's search view animation helper (com.google.android.material.search.n_2) and
// its start listener (j_2), which the served Material version does not hold: the animation set is
// built empty, so showing plays no animation.
package com.google.android.material.search

import android.animation.AnimatorSet
import android.animation.AnimatorListenerAdapter

class n_2 {
    /** The animation that shows ([show] true) or hides the search view. */
    fun d(show: Boolean): AnimatorSet = AnimatorSet()
}

class j_2(@JvmField val helper: n_2) : AnimatorListenerAdapter()
