/*
 * Binds a LinearLayout screen root holding a TabLayout, a ViewPager2, a StatusPageView and three
 * AppCompatImageView buttons. inflate creates the tree and passes it to bind. bind looks up the
 * six children in field order and throws on the first absent one, and only then does the
 * constructor store them. Callers reach the children through the public final fields and the root
 * through getRoot.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.bralerix.ui.weiget.StatusPageView;
import com.google.android.material.tabs.TabLayout;
import com.ikeyboard.theme.silver.pink.minny.R;

/** Binds R.layout.fragment_keyboard_home; getRoot returns the LinearLayout. */
public final class KeyboardHomeBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView appMore;

    @NonNull
    public final StatusPageView categoryStatusView;

    @NonNull
    public final AppCompatImageView ivPartnerEntry;

    @NonNull
    public final AppCompatImageView ivSubscribe;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager2;

    public KeyboardHomeBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView appMore,
        @NonNull StatusPageView categoryStatusView, @NonNull AppCompatImageView ivPartnerEntry,
        @NonNull AppCompatImageView ivSubscribe, @NonNull TabLayout tabLayout,
        @NonNull ViewPager2 viewPager2) {
        this.rootView = rootView;
        this.appMore = appMore;
        this.categoryStatusView = categoryStatusView;
        this.ivPartnerEntry = ivPartnerEntry;
        this.ivSubscribe = ivSubscribe;
        this.tabLayout = tabLayout;
        this.viewPager2 = viewPager2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KeyboardHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflating with attachToParent false lets the parent supply LayoutParams. Attaching is
        // done by hand afterward, and only when parent is non-null, so a true flag with a null
        // parent yields a detached root.
        View root = inflater.inflate(R.layout.fragment_keyboard_home, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KeyboardHomeBinding bind(@NonNull View rootView) {
        // A single id variable is reused for every lookup, so each missing() call reports the id
        // just searched. Checks run in the order appMore, categoryStatusView, ivPartnerEntry,
        // ivSubscribe, tabLayout, viewPager2, and only the first absent view is reported. For
        // example, if both tabLayout and viewPager2 are absent, the message names tabLayout.
        int id = R.id.appMore;
        // findChildViewById returns whatever type the assignment expects. A view with this id but
        // of another class therefore fails with ClassCastException rather than the missing-view
        // error.
        AppCompatImageView appMore = ViewBindings.findChildViewById(rootView, id);
        if (appMore == null) {
            throw missing(rootView, id);
        }
        id = R.id.categoryStatusView;
        StatusPageView categoryStatusView = ViewBindings.findChildViewById(rootView, id);
        if (categoryStatusView == null) {
            throw missing(rootView, id);
        }
        id = R.id.ivPartnerEntry;
        AppCompatImageView ivPartnerEntry = ViewBindings.findChildViewById(rootView, id);
        if (ivPartnerEntry == null) {
            throw missing(rootView, id);
        }
        id = R.id.ivSubscribe;
        AppCompatImageView ivSubscribe = ViewBindings.findChildViewById(rootView, id);
        if (ivSubscribe == null) {
            throw missing(rootView, id);
        }
        id = R.id.tabLayout;
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
        if (tabLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.viewPager2;
        ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
        if (viewPager2 == null) {
            throw missing(rootView, id);
        }
        // The root cast requires the layout's top view to be a LinearLayout.
        return new KeyboardHomeBinding((LinearLayout) rootView, appMore, categoryStatusView,
            ivPartnerEntry, ivSubscribe, tabLayout, viewPager2);
    }

    /**
     * Returns the exception for bind to throw; getResourceName converts the numeric id into a
     * readable name for the message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
