package com.bralerix.widget.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal strip of tabs for a pager, filled by a {@link TabIndicatorAdapter}; setCurrentItem
 * marks a tab selected and scrolls it into view.
 */
public class RecyclerViewIndicator extends RecyclerView {

    public RecyclerViewIndicator(Context context) {
        this(context, null);
    }

    public RecyclerViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setCurrentItem(int position) {
        Adapter<?> adapter = getAdapter();
        if (adapter instanceof TabIndicatorAdapter) {
            TabIndicatorAdapter tabs = (TabIndicatorAdapter) adapter;
            if (tabs.selectedPosition != position) {
                int old = tabs.selectedPosition;
                tabs.selectedPosition = position;
                tabs.notifyItemChanged(old);
                tabs.notifyItemChanged(position);
            }
        }
        if (position >= 0) {
            scrollToPosition(position);
        }
    }
}
