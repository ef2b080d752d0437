/*
 * Holds the views of a ConstraintLayout page with three images, a StatusPageView, a FrameLayout, a
 * TabLayout and a ViewPager2. bind looks up each child by id in a fixed order and builds the
 * binding only when every lookup succeeds. The constructor just stores the references, and getRoot
 * returns the root.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.bralerix.ui.weiget.StatusPageView;
import com.ikeyboard.theme.silver.pink.minny.R;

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
     * bind calls this after all lookups succeed; a direct caller must supply the views itself,
     * since nothing is checked here.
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

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** Binds a view inflated from R.layout.fragment_wallpaper_home_new. */
    @NonNull
    public static TabbedPagerBinding bind(@NonNull View rootView) {
        // id always holds the id last looked up, so when a nested check fails, the exception after
        // the chain names the first view not found. For example, if imageOne, statusPage and
        // imageTwo exist but imageThree does not, id is R.id.imageThree when control falls out of
        // the nesting.
        int id = R.id.imageOne;
        AppCompatImageView imageOne = ViewBindings.findChildViewById(rootView, id);
        if (imageOne != null) {
            id = R.id.statusPage;
            StatusPageView statusPage = ViewBindings.findChildViewById(rootView, id);
            if (statusPage != null) {
                id = R.id.imageTwo;
                AppCompatImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
                if (imageTwo != null) {
                    id = R.id.imageThree;
                    AppCompatImageView imageThree = ViewBindings.findChildViewById(rootView, id);
                    if (imageThree != null) {
                        id = R.id.frameContainer;
                        FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
                        if (frameContainer != null) {
                            id = R.id.tabLayout;
                            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
                            if (tabLayout != null) {
                                id = R.id.viewPager;
                                ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
                                if (viewPager != null) {
                                    // The root is cast, so a root that is not a ConstraintLayout
                                    // throws ClassCastException even when every child is present.
                                    return new TabbedPagerBinding((ConstraintLayout) rootView, imageOne,
                                            statusPage, imageTwo, imageThree, frameContainer, tabLayout,
                                            viewPager);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the missing id for the
        // message.
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }

}
