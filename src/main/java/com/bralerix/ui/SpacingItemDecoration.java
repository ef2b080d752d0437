/*
 * Adds a fixed left and bottom gap to every RecyclerView item, whatever its position.
 */
package com.bralerix.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int leftSpacing;
    public final int bottomSpacing;

    public SpacingItemDecoration(int leftSpacing, int bottomSpacing) {
        this.leftSpacing = leftSpacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Right and top are zeroed, so adjacent items are separated only by the next item's left
        // gap and the bottom gap of the item above.
        outRect.left = leftSpacing;
        outRect.right = 0;
        outRect.top = 0;
        outRect.bottom = bottomSpacing;
    }
}
