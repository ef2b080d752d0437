/*
 * Holds the status page's loading bar, error text, retry button and error Group, all stored as
 * passed. Group is a ConstraintLayout helper, so setting its visibility changes every view it
 * references in the layout at once.
 */
package databinding;

import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.layout_status_page; getRoot returns the ConstraintLayout. */
public final class LayoutStatusPageBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Group errorGroup;

    @NonNull
    public final AppCompatTextView errorTV;

    @NonNull
    public final ProgressBar loadingBar;

    @NonNull
    public final AppCompatTextView retryBtn;

    /**
     * errorTV and retryBtn share a type, so the compiler cannot catch them passed in swapped
     * order.
     */
    public LayoutStatusPageBinding(@NonNull ConstraintLayout rootView, @NonNull Group errorGroup,
        @NonNull AppCompatTextView errorTV, @NonNull ProgressBar loadingBar,
        @NonNull AppCompatTextView retryBtn) {
        this.rootView = rootView;
        this.errorGroup = errorGroup;
        this.errorTV = errorTV;
        this.loadingBar = loadingBar;
        this.retryBtn = retryBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
