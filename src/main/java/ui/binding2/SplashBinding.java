/*
 * Holds the splash screen views: a loading progress bar, a progress text and the app name in a
 * GradientTextView, under a ConstraintLayout root. The constructor stores the four references as
 * given.
 */
package ui.binding2;

import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.bralerix.ui.weiget.GradientTextView;

/** Binds R.layout.splash_fragment; getRoot returns the ConstraintLayout. */
public final class SplashBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar loadingPB;

    /**
     * progressTV is separate from loadingPB, so the caller updates the text and the bar
     * separately.
     */
    @NonNull
    public final AppCompatTextView progressTV;

    @NonNull
    public final GradientTextView tvAppName;

    public SplashBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar loadingPB,
        @NonNull AppCompatTextView progressTV, @NonNull GradientTextView tvAppName) {
        this.rootView = rootView;
        this.loadingPB = loadingPB;
        this.progressTV = progressTV;
        this.tvAppName = tvAppName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
