/*
 * Keeps typed references to a tabbed page: a text view, a custom tab layout and a ViewPager2 under
 * a LinearLayout root. It is built only through its constructor, from views the caller has already
 * found, and getRoot returns that root.
 */
package ui.binding2;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.bralerix.widget.CustomTabLayout;

/** Binds R.layout.my_fragment; getRoot returns the LinearLayout. */
public final class StoreTabBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView editContent;

    /**
     * Typed as CustomTabLayout, so that class's own methods can be called without a cast.
     */
    @NonNull
    public final CustomTabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager2;

    public StoreTabBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView editContent,
        @NonNull CustomTabLayout tabLayout, @NonNull ViewPager2 viewPager2) {
        this.rootView = rootView;
        this.editContent = editContent;
        this.tabLayout = tabLayout;
        this.viewPager2 = viewPager2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
