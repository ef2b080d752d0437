/*
 * Shorthand for showing a view or removing it from layout.
 */
package app.ui.base

import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}
