/*
 * Groups the views of a tabbed page under a LinearLayout root: two AppCompatImageViews, a
 * FrameLayout holding the tabs, a TabLayout and a ViewPager2. The constructor stores all six
 * references as passed and looks nothing up. Any wiring between the tabs and the pager is up to
 * the caller.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

/** Binds R.layout.fragment_sticker_store; getRoot returns the LinearLayout. */
public final class HomeTabsBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView appMore;

    @NonNull
    public final AppCompatImageView ivSubscribe;

    @NonNull
    public final FrameLayout tabContainer;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager2;

    /**
     * Parameter order matches the field order; the two image views share a type, so swapping them
     * would compile but bind the wrong icons.
     */
    public HomeTabsBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView appMore,
        @NonNull AppCompatImageView ivSubscribe, @NonNull FrameLayout tabContainer,
        @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager2) {
        this.rootView = rootView;
        this.appMore = appMore;
        this.ivSubscribe = ivSubscribe;
        this.tabContainer = tabContainer;
        this.tabLayout = tabLayout;
        this.viewPager2 = viewPager2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
