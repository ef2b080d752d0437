/*
 * Items of view type 1 take one grid span; every other position, including when there is no
 * adapter, takes two.
 */
package app.sound.foryou

import androidx.recyclerview.widget.GridLayoutManager

class ForyouSpanSizeLookup(
    val fragment: ForyouFragment
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        val type = fragment.adapter?.getItemViewType(position)
        return if (type == 1) 1 else 2
    }
}
