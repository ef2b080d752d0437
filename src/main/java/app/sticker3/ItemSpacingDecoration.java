/*
 * Spaces the cells of a grid list with one fixed pixel gap: each cell gets that gap on its left
 * and top, and cells in the last row also get it below. The column count comes from the list's
 * GridLayoutManager on every call. Lists with another layout manager, or with no adapter, get no
 * offsets from it.
 */
package app.sticker3;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public ItemSpacingDecoration(int spacing) {
        super();
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(
            @NonNull Rect outRect,
            @NonNull View view,
            @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int columnCount = layoutManager.getSpanCount();

            if (parent.getAdapter() != null) {
                int position = parent.getChildAdapterPosition(view);
                int totalSize = parent.getAdapter().getItemCount();

                // A negative position means the view has no adapter position, for example while it
                // is being removed; its offsets are zeroed.
                if (position >= 0) {
                    outRect.left = spacing;
                    outRect.top = spacing;

                    // position / columnCount is the cell's row, and (totalSize - 1) / columnCount
                    // is the last row. With 3 columns and 7 items, the last row is 6 / 3 = 2, so
                    // only position 6 gets the bottom gap, and positions 3 to 5 in row 1 do not.
                    if (position / columnCount == (totalSize - 1) / columnCount) {
                        outRect.bottom = spacing;
                    }
                } else {
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.top = 0;
                    outRect.bottom = 0;
                }
            }
        }
    }

}
