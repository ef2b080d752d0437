/*
 * Exposes only the AppCompatTextView from a progress layout whose root is a ConstraintLayout. The
 * constructor stores the root and the text view as passed, and getRoot returns that root.
 */
package ui.binding2;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.layout_progress_download; getRoot returns the ConstraintLayout. */
public final class ImageTextBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView progressText;

    public ImageTextBinding(@NonNull ConstraintLayout rootView,
        @NonNull AppCompatTextView progressText) {
        this.rootView = rootView;
        this.progressText = progressText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
