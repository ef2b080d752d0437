package com.bralerix.tortaren.tab_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.ikeyboard.theme.silver.pink.minny.R;

import java.util.ArrayList;

/** The old theme creator's tab strip: tabs with custom views, one of them selected. */
public class TortaRenTabLayout extends HorizontalScrollView {
    private final ArrayList<Tab> tabs = new ArrayList<>();
    private int selectedPosition = -1;

    public TortaRenTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.tortaRenTabStyle);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getSelectedTabPosition() {
        return selectedPosition;
    }

    /** One tab: its custom view, the layout that holds it and its index there. */
    public static class Tab {
        public View customView;
        public TortaRenTabLayout parent;
        public int position = -1;
    }
}
