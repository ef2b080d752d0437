/*
 * Gives each grid cell one span when the list item at that position is a ThemePageItem, and two
 * spans otherwise, including when the adapter or its items are null.
 */
package app.theme.list

import androidx.recyclerview.widget.GridLayoutManager
import com.bralerix.data.model.ThemePageItem

class HomeSpanSizeLookup(private val adapter: ThemeListFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (adapter.adapter?.items?.get(position) is ThemePageItem) 1 else 2
    }
}
