/*
 * Wraps a PageItem as a list Item. Equality and hash come only from the page item, so the mutable
 * selected flag never affects comparison or hashing.
 */
package app.newtheme2

import com.bralerix.data.model.Item
import com.bralerix.data.model.dataset.PageItem

class NewThemeItem(
    val pageItem: PageItem
) : Item {
    var selected = false
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewThemeItem) return false

        if (pageItem != other.pageItem) return false

        return true
    }

    override fun hashCode(): Int {
        return pageItem.hashCode()
    }

    override fun toString(): String {
        return "NewThemeItem(pageItem=$pageItem)"
    }
}
