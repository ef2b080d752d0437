/*
 * Holds the root of the custom background screen together with its loading ProgressBar and its
 * RecyclerView, so screen code can toggle the spinner and fill the list through one object.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.fragment_custom_theme_background; getRoot returns the FrameLayout. */
public final class FragmentCustomThemeBackgroundBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final RecyclerView rvCustomBackground;

    /**
     * Stores the three views in the order they are passed and does no lookups, so the caller must
     * pass the two children that sit inside this root.
     */
    public FragmentCustomThemeBackgroundBinding(@NonNull FrameLayout rootView,
        @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvCustomBackground) {
        this.rootView = rootView;
        this.pbLoading = pbLoading;
        this.rvCustomBackground = rvCustomBackground;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
