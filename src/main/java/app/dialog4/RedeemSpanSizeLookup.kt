/*
 * Grid span rule: position 2 fills all spanCount columns, and every other position takes one.
 */
package app.dialog4

import androidx.recyclerview.widget.GridLayoutManager

class RedeemSpanSizeLookup(val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (position == 2) spanCount else 1
    }
}
