// Stand-in for Material's search view animation helper (com.google.android.material.search.n_2) and
// its start listeners (j_2 for the expand, l for the translate), which the served Material version
// does not hold: the animation sets are built empty, so showing plays no animation.
package com.google.android.material.search

import android.animation.AnimatorSet
import android.animation.AnimatorListenerAdapter
import android.view.View

class n_2 {
    /** The search view's root, which the translate animation moves. */
    lateinit var c: View

    /** The animation that shows ([show] true) or hides the search view. */
    fun d(show: Boolean): AnimatorSet = AnimatorSet()

    /** The translate animation that shows ([show] true) or hides the search view. */
    fun h(show: Boolean): AnimatorSet = AnimatorSet()
}

class j_2(@JvmField val helper: n_2) : AnimatorListenerAdapter()

class l(@JvmField val helper: n_2) : AnimatorListenerAdapter()
