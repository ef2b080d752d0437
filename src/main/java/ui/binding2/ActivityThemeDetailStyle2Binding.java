/*
 * Holds a CoordinatorLayout root and twelve typed children: a preview image, name, hint and
 * progress texts, an action button, a progress bar, a status view, a content LinearLayout and four
 * FrameLayouts named download, loading, locked and unlock. It only stores what its constructor
 * receives, and it has no method that inflates or finds views, so whoever builds it supplies every
 * reference.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import com.bralerix.ui.weiget.StatusPageView;
import com.bralerix.widget.RoundedRatioImageView;

/** Binds R.layout.activity_theme_detail_style2; getRoot returns the CoordinatorLayout. */
public final class ActivityThemeDetailStyle2Binding implements ViewBinding {

    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final AppCompatTextView btnAction;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final FrameLayout downloadLayout;

    @NonNull
    public final RoundedRatioImageView ivPreview;

    @NonNull
    public final FrameLayout loadingLayout;

    @NonNull
    public final FrameLayout lockedLayout;

    /**
     * progressBar and tvProgress are separate views, and setting one leaves the other unchanged.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final StatusPageView statusView;

    @NonNull
    public final AppCompatTextView tvHint;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public final AppCompatTextView tvProgress;

    @NonNull
    public final FrameLayout unlockLayout;

    /**
     * Arguments follow the field order, which is alphabetical after the root. Several share a
     * type, such as the four FrameLayouts and the four AppCompatTextViews, so swapping two of them
     * still compiles and binds the wrong view.
     */
    public ActivityThemeDetailStyle2Binding(@NonNull CoordinatorLayout rootView,
        @NonNull AppCompatTextView btnAction, @NonNull LinearLayout contentLayout,
        @NonNull FrameLayout downloadLayout, @NonNull RoundedRatioImageView ivPreview,
        @NonNull FrameLayout loadingLayout, @NonNull FrameLayout lockedLayout,
        @NonNull ProgressBar progressBar, @NonNull StatusPageView statusView,
        @NonNull AppCompatTextView tvHint, @NonNull AppCompatTextView tvName,
        @NonNull AppCompatTextView tvProgress, @NonNull FrameLayout unlockLayout) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.contentLayout = contentLayout;
        this.downloadLayout = downloadLayout;
        this.ivPreview = ivPreview;
        this.loadingLayout = loadingLayout;
        this.lockedLayout = lockedLayout;
        this.progressBar = progressBar;
        this.statusView = statusView;
        this.tvHint = tvHint;
        this.tvName = tvName;
        this.tvProgress = tvProgress;
        this.unlockLayout = unlockLayout;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
