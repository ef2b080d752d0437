/*
 * Collects typed references to a download screen's views under a ConstraintLayout root: an app bar
 * and toolbar, ad containers, two Lottie animations, a light image, percentage and apply texts,
 * and a nested progress binding. Each value comes in through the constructor and is kept in a
 * final field, so the object never looks anything up itself.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.ui.weiget.FakeStatusBarView;
import com.google.android.material.appbar.AppBarLayout;

/** Binds R.layout.activity_theme_download; getRoot returns the ConstraintLayout. */
public final class ThemeDownloadBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout adBannerContainer;

    /**
     * A CardView, so its corner radius and elevation frame whatever is placed inside it.
     */
    @NonNull
    public final CardView adDownloadContainer;

    @NonNull
    public final AppBarLayout appActionBar;

    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final FrameLayout flTabContainer;

    /**
     * ivDoneLotte and ivDownloadLotte are separate LottieAnimationView instances, so each can be
     * given an animation, played or hidden on its own.
     */
    @NonNull
    public final LottieAnimationView ivDoneLotte;

    @NonNull
    public final LottieAnimationView ivDownloadLotte;

    @NonNull
    public final AppCompatImageView ivLight;

    /**
     * Holds a ProgressItemBinding object rather than a View, so its inner views are reached
     * through that object's own fields.
     */
    @NonNull
    public final ProgressItemBinding progressBarDownload;

    @NonNull
    public final FakeStatusBarView statusView;

    /**
     * This is the androidx.appcompat Toolbar, which is the type that
     * AppCompatActivity.setSupportActionBar accepts.
     */
    @NonNull
    public final Toolbar toolBar;

    @NonNull
    public final AppCompatTextView tvApply;

    @NonNull
    public final AppCompatTextView tvDownloadPercent;

    public ThemeDownloadBinding(@NonNull ConstraintLayout rootView,
        @NonNull FrameLayout adBannerContainer, @NonNull CardView adDownloadContainer,
        @NonNull AppBarLayout appActionBar, @NonNull FrameLayout flContainer,
        @NonNull FrameLayout flTabContainer, @NonNull LottieAnimationView ivDoneLotte,
        @NonNull LottieAnimationView ivDownloadLotte, @NonNull AppCompatImageView ivLight,
        @NonNull ProgressItemBinding progressBarDownload, @NonNull FakeStatusBarView statusView,
        @NonNull Toolbar toolBar, @NonNull AppCompatTextView tvApply,
        @NonNull AppCompatTextView tvDownloadPercent) {
        this.rootView = rootView;
        this.adBannerContainer = adBannerContainer;
        this.adDownloadContainer = adDownloadContainer;
        this.appActionBar = appActionBar;
        this.flContainer = flContainer;
        this.flTabContainer = flTabContainer;
        this.ivDoneLotte = ivDoneLotte;
        this.ivDownloadLotte = ivDownloadLotte;
        this.ivLight = ivLight;
        this.progressBarDownload = progressBarDownload;
        this.statusView = statusView;
        this.toolBar = toolBar;
        this.tvApply = tvApply;
        this.tvDownloadPercent = tvDownloadPercent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
