package com.bralerix.inputmethod.keyboard.ui.view.function;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The strip above the keys that shows the function entries and the suggestions. It can be folded
 * (not expanded) and hidden.
 */
public class FunctionStripView extends RelativeLayout {
    private boolean expanded;

    public FunctionStripView(Context context) {
        super(context);
    }

    public FunctionStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        refresh();
    }

    public void setShowing(boolean showing) {
        setVisibility(showing ? View.VISIBLE : View.GONE);
    }

    /** Folds the strip. */
    public void reset() {
        setExpanded(false);
    }

    public void refresh() {
        requestLayout();
        invalidate();
    }
}
