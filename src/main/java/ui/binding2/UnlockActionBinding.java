/*
 * Binds an action row made of a progress bar and an action text under a LinearLayout root. bind
 * finds the progress bar and then the text by ID, throws naming the first one that is missing, and
 * casts the root, so any object it returns has both views. bind works on a view tree that already
 * exists, such as one inflated as part of a larger layout.
 */
package ui.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ikeyboard.theme.silver.pink.minny.R;

/** Binds R.layout.layout_unlock_action; getRoot returns the LinearLayout. */
public final class UnlockActionBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatTextView tvAction;

    public UnlockActionBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar,
        @NonNull AppCompatTextView tvAction) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.tvAction = tvAction;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UnlockActionBinding bind(@NonNull View rootView) {
        int id = R.id.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            throw missing(rootView, id);
        }
        id = R.id.tvAction;
        AppCompatTextView tvAction = ViewBindings.findChildViewById(rootView, id);
        if (tvAction == null) {
            throw missing(rootView, id);
        }
        // The cast requires the root itself to be a LinearLayout; any other type throws
        // ClassCastException.
        return new UnlockActionBinding((LinearLayout) rootView, progressBar, tvAction);
    }

    /**
     * Returns the exception for bind to throw, which keeps each null branch to a single throw
     * statement.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
