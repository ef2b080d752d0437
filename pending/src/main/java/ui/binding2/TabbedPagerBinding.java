package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.bralerix.ui.weiget.StatusPageView;

/**
 * Holds the views of a tabbed pager page: a TabLayout, a ViewPager2, image views, a container and
 * the status page.
 */
public final class TabbedPagerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imageOne;

    @NonNull
    public final StatusPageView statusPage;

    @NonNull
    public final AppCompatImageView imageTwo;

    @NonNull
    public final AppCompatImageView imageThree;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Argument order differs from type grouping, since statusPage sits between the image views.
     * Callers must match this exact order.
     */
    public TabbedPagerBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imageOne, @NonNull StatusPageView statusPage,
            @NonNull AppCompatImageView imageTwo, @NonNull AppCompatImageView imageThree,
            @NonNull FrameLayout frameContainer, @NonNull TabLayout tabLayout,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.imageOne = imageOne;
        this.statusPage = statusPage;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.frameContainer = frameContainer;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /**
     * Returns the ConstraintLayout that wraps the tabs and the pager.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
