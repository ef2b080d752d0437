/*
 * Gives RecyclerView items one of three fixed offset rects, chosen by adapter position: one for
 * the first item, one for the last, and one for every item in between.
 */
package ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EdgeSpacingDecoration(
    private val firstItemRect: Rect,
    private val lastItemRect: Rect,
    private val middleItemRect: Rect
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val itemPosition = parent.getChildAdapterPosition(view)
        // A view with no adapter position, such as one being removed, keeps the offsets set by
        // super.
        if (itemPosition == RecyclerView.NO_POSITION) {
            return
        }

        // Uses the layout state's count, which can differ from the adapter's count while updates
        // are pending.
        val itemCount = state.itemCount

        // With a single item, position 0 is both first and last, and it gets `firstItemRect`
        // because this branch is checked first.
        if (itemPosition == 0) {
            // 第一个 item
            outRect.set(firstItemRect)
        } else if (itemPosition == itemCount - 1) {
            // 最后一个 item
            outRect.set(lastItemRect)
        } else {
            // 中间的 item
            outRect.set(middleItemRect)
        }
    }
}
