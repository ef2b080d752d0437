/*
 * Holds a list of child items with a fixed selection flag and a mutable enabled flag.
 */
package selledor

import com.bralerix.selledor.data.SelleDorChildItem

data class SelleDorSelectItem(
    val list: List<SelleDorChildItem>,
    val isSelect: Boolean
) {
    /**
     * Declared in the body, so it takes no part in equals, hashCode, toString or copy, and copy
     * resets it to true.
     */
    var enabled: Boolean = true
}
