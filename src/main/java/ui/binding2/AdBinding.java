/*
 * Wraps a single FrameLayout that is both the root and the only view held; getRoot returns the
 * constructor argument unchanged.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.fragment_ad_home; getRoot returns the FrameLayout. */
public final class AdBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    public AdBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
