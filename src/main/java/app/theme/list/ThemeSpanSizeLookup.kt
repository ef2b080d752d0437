/*
 * Supplies span sizes to two-column grid layouts, one lookup for each fragment type. Each lookup
 * reads the item at the given position from that fragment's adapter.
 */
package app.theme.list

import androidx.recyclerview.widget.GridLayoutManager
import com.bralerix.data.model.ThemePageItem

/**
 * Theme items take one column, every other item spans the full row.
 */
public class ThemeSpanSizeLookup(
    private val fragment: ThemePagesFragment
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        val adapter = fragment.adapter

        // If the adapter or its items are null, the check is false and the position takes both
        // spans.
        return if (adapter?.items?.get(position) is ThemePageItem) 1 else 2
    }

}

class HotThemeSpanSizeLookup(private val fragment: HotThemeListFragment) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        val item  = fragment.adapter?.items?.get(position)
        if (item is ThemePageItem) {
            return 1
        }
        return 2
    }
}
