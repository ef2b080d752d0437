package com.bralerix.menu.view.pop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container a board's pop views are added to. The view that owns it registers itself as the
 * callback, so a pop view can reach it through its parent.
 */
public class PopViewGroup extends FrameLayout {

    /** Implemented by the view that hosts this group's pop views. */
    public interface PopViewCallback {
    }

    public PopViewCallback callback;

    public PopViewGroup(Context context) {
        super(context);
    }

    public PopViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPopListener(PopViewCallback callback) {
        this.callback = callback;
    }
}
