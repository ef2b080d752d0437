/*
 * Binds a ConstraintLayout root with a ProgressBar and an AppCompatTextView. It has the same
 * fields, lookups and cast as ProgressBarBinding, so a tree that binds under one binds under the
 * other. bind finds progressDownload, then progressText, and throws on the first absent id.
 */
package ui.binding2;

import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ikeyboard.theme.silver.pink.minny.R;

/** Binds R.layout.layout_progress_download; getRoot returns the ConstraintLayout. */
public final class ProgressBarBinding2 implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ProgressBar progressDownload;

    @NonNull
    public final AppCompatTextView progressText;

    public ProgressBarBinding2(@NonNull ConstraintLayout rootLayout,
        @NonNull ProgressBar progressDownload, @NonNull AppCompatTextView progressText) {
        this.rootLayout = rootLayout;
        this.progressDownload = progressDownload;
        this.progressText = progressText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ProgressBarBinding2 bind(@NonNull View rootView) {
        // progressDownload is looked up before progressText, so that id is the one reported when
        // both are missing.
        int id = R.id.progressDownload;
        ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
        if (progressDownload == null) {
            throw missing(rootView, id);
        }
        id = R.id.progressText;
        AppCompatTextView progressText = ViewBindings.findChildViewById(rootView, id);
        if (progressText == null) {
            throw missing(rootView, id);
        }
        // Casting the root to ConstraintLayout throws ClassCastException for any other root type.
        return new ProgressBarBinding2((ConstraintLayout) rootView, progressDownload, progressText);
    }

    /**
     * Returns a NullPointerException whose message carries the resource name of id, so bind can
     * throw it directly.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
