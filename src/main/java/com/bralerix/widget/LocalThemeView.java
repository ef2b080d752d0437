package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A theme cell of the local theme list, whose action button shows while the list is in edit mode. */
public class LocalThemeView extends SingleThemeView {

    public LocalThemeView(Context context) {
        super(context);
    }

    public LocalThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEditMode(boolean editMode) {
        actionButton.setVisibility(editMode ? VISIBLE : GONE);
    }
}
