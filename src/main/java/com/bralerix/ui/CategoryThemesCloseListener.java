/*
 * Calls finish on the given CategoryThemesActivity for any click. It behaves exactly like
 * CategoryListCloseListener.
 */
package com.bralerix.ui;

import android.view.View;

public final class CategoryThemesCloseListener implements View.OnClickListener {
    public final CategoryThemesActivity activity;

    public CategoryThemesCloseListener(CategoryThemesActivity categoryThemesActivity) {
        this.activity = categoryThemesActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
