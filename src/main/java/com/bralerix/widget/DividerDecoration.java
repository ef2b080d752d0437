/*
 * Puts a gap of dividerHeight pixels below every RecyclerView row. getItemOffsets reserves the
 * space and onDraw fills it with a rectangle drawn in paint, from the row's left edge to its right
 * edge.
 */
package com.bralerix.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves dividerHeight pixels under each row and paints them with paint.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    public Paint paint = new Paint();

    public int dividerHeight;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        // Only the bottom offset is set, so the last row gets a divider too; a height of 0 leaves
        // no gap.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Uses the child's layout bounds, which ignore translation, so a divider stays put
            // while its row is animated.
            canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(),
                    child.getBottom() + dividerHeight, paint);
        }
    }
}
