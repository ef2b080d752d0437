package ui.binding2;

import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ikeyboard.theme.silver.pink.minny.R;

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

    @NonNull
    public static InnerContentBinding bind(@NonNull View rootView) {
        int id = R.id.progressDownload;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            throw missing(rootView, id);
        }
        id = R.id.progressText;
        AppCompatTextView progressText = ViewBindings.findChildViewById(rootView, id);
        if (progressText == null) {
            throw missing(rootView, id);
        }
        return new InnerContentBinding((ConstraintLayout) rootView, progressBar, progressText);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
