/*
 * Keeps the second theme detail layout's views as fields, each assigned from the constructor with
 * no lookup or check. rootView is private, so the root is reached only through getRoot, typed as
 * plain View, while every other view is public. The unlock button is a CenterTextLayout and the
 * preview a RoundedRatioImageView, so callers style them through those classes rather than plain
 * views.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.bralerix.ui.weiget.CenterTextLayout;
import com.bralerix.ui.weiget.StatusPageView;
import com.bralerix.widget.RoundedRatioImageView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binds R.layout.theme_style2_activity (built by ThemeDetailStyle2Activity.createBinding): the
 * theme preview, its download and unlock buttons and the list of recommended themes.
 */
public final class ThemeStyle2Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final CenterTextLayout btnUnlock;
    @NonNull
    public final FrameLayout flDownload;
    @NonNull
    public final FrameLayout flUnlock;
    @NonNull
    public final AppCompatImageView ivClose;
    @NonNull
    public final RoundedRatioImageView ivPreview;
    @NonNull
    public final LinearLayout llMainLayout;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final ProgressBar pbDownloadPercent;
    @NonNull
    public final RecyclerView recyclerList;
    /**
     * Same StatusPageView type as in FragmentKaomojiListBinding, so a change to that widget
     * affects both screens.
     */
    @NonNull
    public final StatusPageView statusView;
    @NonNull
    public final AppCompatTextView tvAction;
    @NonNull
    public final AppCompatTextView tvDownloadPercent;
    @NonNull
    public final AppCompatTextView tvName;
    @NonNull
    public final AppCompatTextView tvThemeStatus;

    /**
     * Arguments follow the field order. The four AppCompatTextView ones come last and the two
     * ProgressBar ones sit side by side, so a swap within either run still compiles.
     */
    public ThemeStyle2Binding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout,
            @NonNull CenterTextLayout btnUnlock, @NonNull FrameLayout flDownload,
            @NonNull FrameLayout flUnlock, @NonNull AppCompatImageView ivClose,
            @NonNull RoundedRatioImageView ivPreview, @NonNull LinearLayout llMainLayout,
            @NonNull ProgressBar loadingBar, @NonNull ProgressBar pbDownloadPercent,
            @NonNull RecyclerView recyclerList, @NonNull StatusPageView statusView,
            @NonNull AppCompatTextView tvAction, @NonNull AppCompatTextView tvDownloadPercent,
            @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvThemeStatus) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.btnUnlock = btnUnlock;
        this.flDownload = flDownload;
        this.flUnlock = flUnlock;
        this.ivClose = ivClose;
        this.ivPreview = ivPreview;
        this.llMainLayout = llMainLayout;
        this.loadingBar = loadingBar;
        this.pbDownloadPercent = pbDownloadPercent;
        this.recyclerList = recyclerList;
        this.statusView = statusView;
        this.tvAction = tvAction;
        this.tvDownloadPercent = tvDownloadPercent;
        this.tvName = tvName;
        this.tvThemeStatus = tvThemeStatus;
    }

    /**
     * A caller needing ConstraintLayout methods must cast the result, since the typed field is
     * private.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
