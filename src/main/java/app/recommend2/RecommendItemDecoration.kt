/*
 * Spaces horizontal recommend rows. Every item gets largeSpacing at top and bottom, the first item
 * also on its left, the last item largeSpacing on its right and the others smallSpacing.
 */
package app.recommend2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.ui.themes.download.recommend.DownloadRecommendFragment

class RecommendItemDecoration(
    private val fragment: DownloadRecommendFragment,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // -1 is RecyclerView.NO_POSITION, as for a view being removed. Such views keep the offsets
        // set by super.
        if (position == -1) return

        val itemCount = state.itemCount
        if (position == 0) {
            outRect.left = fragment.largeSpacing
        }
        // With itemCount 3, position 2 gets largeSpacing on the right and positions 0 and 1 get
        // smallSpacing. A single item is both first and last, so it gets largeSpacing on both
        // sides.
        if (position == itemCount - 1) {
            outRect.right = fragment.largeSpacing
        } else {
            outRect.right = fragment.smallSpacing
        }
        outRect.top = fragment.largeSpacing
        outRect.bottom = fragment.largeSpacing
    }
}
