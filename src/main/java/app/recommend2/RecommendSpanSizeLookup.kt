/*
 * Gives MoreViewItem rows two spans and every other row one span.
 */
package app.recommend2

import androidx.recyclerview.widget.GridLayoutManager
import com.bralerix.data.model.MoreViewItem

class RecommendSpanSizeLookup(
    private val adapter: RecommendAdapter<*>?,
) : GridLayoutManager.SpanSizeLookup() {
    /**
     * With no items the adapter shows placeholders, and each takes one span.
     */
    override fun getSpanSize(position: Int): Int = if (adapter?.items.isNullOrEmpty()) {
        1
    } else if (adapter?.items?.get(position) is MoreViewItem) {
        2
    } else {
        1
    }
}
