/*
 * Makes wallpaper rows of view type 2 span the whole grid row, and gives every other row one cell.
 */
package app.recommend2

import androidx.recyclerview.widget.GridLayoutManager
import com.common.util.WrapContentGridLayoutManager
import com.bralerix.ui.themes.download.recommend.DownloadRecommendFragment

class RecommendGridSpanSizeLookup(
    private val fragment: DownloadRecommendFragment,
    private val layoutManager: WrapContentGridLayoutManager,
) : GridLayoutManager.SpanSizeLookup() {
    /**
     * A null adapter, null items and empty items all give span 1, because any result other than
     * false counts as empty.
     */
    override fun getSpanSize(position: Int): Int = if (fragment.wallpaperAdapter?.items?.isEmpty()
        != false
    ) {
        1
    } else if (fragment.wallpaperAdapter?.getItemViewType(position) == 2) {
        layoutManager.spanCount
    } else {
        1
    }
}
