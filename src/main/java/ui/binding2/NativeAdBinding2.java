/*
 * Holds a FrameLayout root, stored as rootLayout rather than rootView, and the AdContainerView
 * adContainer inside it. The constructor stores both, and getRoot returns the frame.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.bralerix.plugin.ad.AdContainerView;

/** Binds R.layout.native_ad_item; getRoot returns the FrameLayout. */
public final class NativeAdBinding2 implements ViewBinding {

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final AdContainerView adContainer;

    /**
     * No checks run here; both views come from the caller as they are.
     */
    public NativeAdBinding2(@NonNull FrameLayout rootLayout, @NonNull AdContainerView adContainer) {
        this.rootLayout = rootLayout;
        this.adContainer = adContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
