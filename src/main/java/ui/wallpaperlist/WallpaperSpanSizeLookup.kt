/*
 * Gives one span to each of the three wallpaper item layouts and the view model's full span count
 * to every other view type, so those rows fill the grid's width.
 */
package ui.wallpaperlist

import androidx.recyclerview.widget.GridLayoutManager
import com.ikeyboard.theme.silver.pink.minny.R

class WallpaperSpanSizeLookup(
    private val fragment: WallpaperListFragment
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        val type = fragment
            .adapter.getItemViewType(position)
        return when (type) {
            R.layout.item_auto_wallpaper,
            R.layout.more_wallpaper_item,
            R.layout.puzzle_item -> 1
            else -> fragment.viewModel.getSpanCount()
        }
    }
}
