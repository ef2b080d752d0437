package com.bralerix.inputmethod.keyboard.ui.view.fun.content;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.bralerix.inputmethod.keyboard.views.ErrorView;

/**
 * One tab's content in the fun panel: the content layout its item fills, with a loading view and
 * an error view over it (both hidden at first).
 */
public class LanreNiaView extends FrameLayout {

    public final FrameLayout contentLayout;
    public final View loadingView;
    public final ErrorView errorView;
    /** True once the views above are made. */
    public boolean initialized;

    public LanreNiaView(Context context) {
        super(context);
        contentLayout = new FrameLayout(context);
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorView = new ErrorView(context);
        errorView.setVisibility(GONE);
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initialized = true;
    }
}
