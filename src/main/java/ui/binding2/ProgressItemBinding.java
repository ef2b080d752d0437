/*
 * Groups a ProgressBar and a label text view under a ConstraintLayout root, with getRoot returning
 * that root.
 */
package ui.binding2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ProgressItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatTextView labelText;

    /**
     * Each argument is stored without checks, and the progress bar and label have unrelated types,
     * so they cannot be passed in swapped order.
     */
    public ProgressItemBinding(@NonNull ConstraintLayout rootLayout,
        @NonNull ProgressBar progressBar, @NonNull AppCompatTextView labelText) {
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
