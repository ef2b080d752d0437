/*
 * Sets up the empty-state layout of CategoryThemesActivity. It hands the title view back to the
 * activity and makes the button refetch the category's themes.
 */
package com.bralerix.ui;

import android.view.View;
import android.widget.TextView;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.request.RequestManager;
import com.bralerix.widget.EmptyLayout;

public final class CategoryEmptyViewBinder implements EmptyLayout.EmptyLifeCycle {
    public final CategoryThemesActivity activity;

    public CategoryEmptyViewBinder(CategoryThemesActivity categoryThemesActivity) {
        this.activity = categoryThemesActivity;
    }

    @Override
    public final void onCreateView(View view) {
        // Stored on the activity so the activity can reach the title view later.
        this.activity.emptyTitle = (TextView) view.findViewById(R.id.empty_title);
        ((TextView) view.findViewById(R.id.empty_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CategoryEmptyViewBinder binder = CategoryEmptyViewBinder.this;
                // Empty and error views are hidden and loading is shown before the request is
                // enqueued. Progress stays visible until CategoryThemesCallback receives the reply
                // for the activity's current categoryId.
                binder.activity.stateView.setEmptyVisible(false);
                binder.activity.stateView.setErrorVisible(false);
                binder.activity.stateView.setLoadingVisible(true);
                String categoryId = binder.activity.categoryId;
                RequestManager.getInstance().getApi().fetchCategoryThemes(categoryId).enqueue(new CategoryThemesCallback(binder.activity));
            }
        });
    }
}
