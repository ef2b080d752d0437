/*
 * Closes the given CategoryThemesActivity by calling finish on every click, whichever view was
 * clicked.
 */
package com.bralerix.ui;

import android.view.View;

public final class CategoryListCloseListener implements View.OnClickListener {
    public final CategoryThemesActivity activity;

    public CategoryListCloseListener(CategoryThemesActivity categoryListActivity) {
        this.activity = categoryListActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
