/*
 * Gives RecyclerView items 6dp side offsets and an 8dp top offset after the list's start; views
 * with no adapter position, or with a position in seenPositions, keep the base call's zero
 * offsets.
 */
package app.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.utils.app.DensityUtils

class GridSpacingDecoration(activity: FragmentActivity) : RecyclerView.ItemDecoration() {

    private val horizontalSpacing = DensityUtils.dpToPx(activity, 6f)
    private val verticalSpacing = DensityUtils.dpToPx(activity, 8f)
    val seenPositions = mutableSetOf<Int>()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val adapterPosition = parent.getChildAdapterPosition(view)
        if (adapterPosition == RecyclerView.NO_POSITION || adapterPosition in seenPositions) {
            return
        }
        // With seenPositions empty, positions 0 and 1 get no top gap; each entry in the set lowers
        // that cut-off by one.
        if (seenPositions.size + adapterPosition in 0..1) {
            outRect.set(horizontalSpacing, 0, horizontalSpacing, 0)
        } else {
            outRect.set(horizontalSpacing, verticalSpacing, horizontalSpacing, 0)
        }
    }
}
