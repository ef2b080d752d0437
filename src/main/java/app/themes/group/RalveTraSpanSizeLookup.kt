/*
 * Gives theme rows one grid column and every other row, such as ads and the loading row, the full
 * span, e.g. 3 of 3 columns.
 */
package app.themes.group

import androidx.recyclerview.widget.GridLayoutManager
import com.ikeyboard.theme.silver.pink.minny.R

class RalveTraSpanSizeLookup(private val layoutManager: GridLayoutManager, private val fragment: RalveTraListFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        if (fragment.adapter.getItemViewType(position) == R.layout.theme_list_item) {
            return 1
        }
        return layoutManager.spanCount
    }
}
