/*
 * Binds a detail screen that has an ad slot, a preview image, a tab bar and a pager to typed
 * fields. inflate builds the layout with no parent and passes it to bind. bind looks up eleven
 * children one at a time, stops at the first one missing and throws a NullPointerException whose
 * message names that id. getRoot and getContainer both implement RalveTraDetailBinding, so code
 * written against that interface reaches this screen's root and ad container without knowing the
 * concrete class.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.bralerix.plugin.ad.AdContainerView;
import com.google.android.material.tabs.TabLayout;
import com.bralerix.ui.weiget.StatusPageView;
import com.ikeyboard.theme.silver.pink.minny.R;

/** Binds R.layout.activity_ralve_tra_detail; getRoot returns the ConstraintLayout. */
public final class ActivityRalveTraDetailBinding implements RalveTraDetailBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * This is the same view that getContainer returns, so code using the field and code using the
     * interface share one container.
     */
    @NonNull
    public final AdContainerView adContainer;

    @NonNull
    public final FrameLayout flUnlockContent;

    @NonNull
    public final AppCompatImageView ivPreview;

    @NonNull
    public final RelativeLayout rlQuickSet;

    @NonNull
    public final StatusPageView statusView;

    @NonNull
    public final AppCompatTextView titleTV;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * loadingView is a ProgressBar here, whereas in ActivityBritenixDetailBinding loadingView is a
     * plain View.
     */
    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * The public constructor stores the views as given and checks none of them. bind is the path
     * that verifies each one exists.
     */
    public ActivityRalveTraDetailBinding(@NonNull ConstraintLayout rootView,
        @NonNull AdContainerView adContainer, @NonNull FrameLayout flUnlockContent,
        @NonNull AppCompatImageView ivPreview, @NonNull RelativeLayout rlQuickSet,
        @NonNull StatusPageView statusView, @NonNull AppCompatTextView titleTV,
        @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager, @NonNull ProgressBar loadingView,
        @NonNull LinearLayout contentLayout, @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.flUnlockContent = flUnlockContent;
        this.ivPreview = ivPreview;
        this.rlQuickSet = rlQuickSet;
        this.statusView = statusView;
        this.titleTV = titleTV;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
        this.loadingView = loadingView;
        this.contentLayout = contentLayout;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** The banner container, which is the ad container of this screen. */
    @Override
    @NonNull
    public AdContainerView getContainer() {
        return adContainer;
    }

    @NonNull
    public static ActivityRalveTraDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with a null parent and without attaching, so the caller adds getRoot to a view
        // hierarchy itself.
        return bind(inflater.inflate(R.layout.activity_ralve_tra_detail, null, false));
    }

    @NonNull
    public static ActivityRalveTraDetailBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that the shared missing helper names whichever
        // view was absent.
        int id = R.id.adContainer;
        // findChildViewById is generic, so assigning to the declared type casts here. A view with
        // this id but another class throws ClassCastException.
        AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
        if (adContainer == null) {
            // missing builds the exception and bind throws it, which keeps the throw visible at
            // each check.
            throw missing(rootView, id);
        }
        id = R.id.flUnlockContent;
        FrameLayout flUnlockContent = ViewBindings.findChildViewById(rootView, id);
        if (flUnlockContent == null) {
            throw missing(rootView, id);
        }
        id = R.id.ivPreview;
        AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
        if (ivPreview == null) {
            throw missing(rootView, id);
        }
        id = R.id.rlQuickSet;
        RelativeLayout rlQuickSet = ViewBindings.findChildViewById(rootView, id);
        if (rlQuickSet == null) {
            throw missing(rootView, id);
        }
        id = R.id.statusView;
        StatusPageView statusView = ViewBindings.findChildViewById(rootView, id);
        if (statusView == null) {
            throw missing(rootView, id);
        }
        id = R.id.titleTV;
        AppCompatTextView titleTV = ViewBindings.findChildViewById(rootView, id);
        if (titleTV == null) {
            throw missing(rootView, id);
        }
        id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw missing(rootView, id);
        }
        id = R.id.viewPager;
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) {
            throw missing(rootView, id);
        }
        id = R.id.loadingView;
        ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
        if (loadingView == null) {
            throw missing(rootView, id);
        }
        id = R.id.contentLayout;
        LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.tabLayout;
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
        if (tabLayout == null) {
            throw missing(rootView, id);
        }
        // The root is cast, not looked up, so a layout whose root is not a ConstraintLayout fails
        // here even after every child check has passed.
        return new ActivityRalveTraDetailBinding((ConstraintLayout) rootView, adContainer, flUnlockContent, ivPreview,
            rlQuickSet, statusView, titleTV, toolbar, viewPager, loadingView, contentLayout, tabLayout);
    }

    /**
     * Returns the exception rather than throwing it, so callers write throw missing(...) and the
     * compiler sees that the branch ends. getResourceName throws Resources.NotFoundException for
     * an id with no resource name.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
