/*
 * Pairs a root FrameLayout with a nested ProgressBinding. Both are supplied to the constructor,
 * and getRoot returns only the outer FrameLayout, so the inner progress views are reached through
 * progressLayout.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.fragment_progress_panel; getRoot returns the FrameLayout. */
public final class ProgressPanelBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ProgressBinding progressLayout;

    public ProgressPanelBinding(@NonNull FrameLayout rootView,
        @NonNull ProgressBinding progressLayout) {
        this.rootView = rootView;
        this.progressLayout = progressLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
