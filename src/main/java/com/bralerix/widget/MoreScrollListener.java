package com.bralerix.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks its AutoMoreRecyclerView for the next page when the list is scrolled down to its last row.
 */
public class MoreScrollListener extends RecyclerView.OnScrollListener {

    private final AutoMoreRecyclerView recyclerView;

    public MoreScrollListener(AutoMoreRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
        if (dy > 0 && !view.canScrollVertically(1)) {
            recyclerView.loadMore();
        }
    }
}
