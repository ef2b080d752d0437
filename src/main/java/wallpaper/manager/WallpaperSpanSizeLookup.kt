/*
 * Sets grid span widths for the expandable list: headers take 6 spans, children of the auto
 * wallpaper group take 3, and all other children take 2.
 */
package wallpaper.manager

import androidx.recyclerview.widget.GridLayoutManager
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.bralerix.data.model.wallpaper.Wallpaper

class WallpaperSpanSizeLookup(val expandManager: RecyclerViewExpandableItemManager
                              ,val fragment: WallpaperManagementFragment)
    :GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // The packed long holds the child position in its upper 32 bits and the group position in
        // its lower 32 bits.
        val flatPosition = expandManager.getExpandablePosition(position)

        // 子项位置为 -1 表示分组标题
        if ((flatPosition ushr 32).toInt() == -1) {
            return 6
        }

        val statsAdapter = fragment.adapter
        // toInt keeps the lower 32 bits, which hold the group position, and childCountAt maps that
        // to a group key. With no adapter, every child gets 2.
        if (statsAdapter != null && statsAdapter.childCountAt(flatPosition.toInt()) == Wallpaper.GROUP_POS_AUTO_WALL) {
            return 3
        } else {
            return 2
        }
    }
}
