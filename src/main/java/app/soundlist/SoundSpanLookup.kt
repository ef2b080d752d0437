/*
 * Makes rows whose view type is the native ad layout span both grid columns, and all other rows
 * one column; with no adapter, every row gets one.
 */
package app.soundlist

import androidx.recyclerview.widget.GridLayoutManager
import com.ikeyboard.theme.silver.pink.minny.R

class SoundSpanLookup(private val fragment: SoundListFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val viewType = fragment.adapter?.getItemViewType(position)
        return if (viewType == R.layout.native_ad_item) {
            2
        } else {
            1
        }
    }
}
