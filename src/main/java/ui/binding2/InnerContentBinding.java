/*
 * Exposes an included progress layout's ConstraintLayout root, ProgressBar and AppCompatTextView
 * as one ViewBinding. bind does no lookups of its own. It lets ProgressBinding bind the same view,
 * then copies that result's three views into a new holder, so the two classes stay in step for the
 * same layout.
 */
package ui.binding2;

import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the included R.layout.layout_progress_download of the detail pages; progressLayout is its
 * root.
 */
public final class InnerContentBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout progressLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatTextView progressText;

    public InnerContentBinding(@NonNull ConstraintLayout progressLayout,
        @NonNull ProgressBar progressBar, @NonNull AppCompatTextView progressText) {
        this.progressLayout = progressLayout;
        this.progressBar = progressBar;
        this.progressText = progressText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return progressLayout;
    }

    /** The same layout as ProgressBinding, so its lookup is ProgressBinding's. */
    @NonNull
    public static InnerContentBinding bind(@NonNull View rootView) {
        // If ProgressBinding.bind throws, no InnerContentBinding is created. On success, its
        // rootLayout becomes progressLayout here, which getRoot returns.
        ProgressBinding binding = ProgressBinding.bind(rootView);
        return new InnerContentBinding(binding.rootLayout, binding.progressBar, binding.progressText);
    }
}
