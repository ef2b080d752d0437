/*
 * Wraps a single FrameLayout as a ViewBinding; the constructor stores it and getRoot returns that
 * same instance, with no child views to look up.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.layout_progress_root; getRoot returns the FrameLayout. */
public final class ProgressBinding3 implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    public ProgressBinding3(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
