/*
 * Holds the root FrameLayout of a layout and the AdContainerView inside it, both passed in
 * ready-made and kept for the binding's lifetime.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bralerix.plugin.ad.AdContainerView;

public final class AdFrameBinding implements ViewBinding {

    @NonNull
    public final FrameLayout frameRoot;

    @NonNull
    public final AdContainerView adContainer;

    public AdFrameBinding(@NonNull FrameLayout frameRoot,
        @NonNull AdContainerView adContainer) {
        this.frameRoot = frameRoot;
        this.adContainer = adContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the frame, not the ad container, as the view to attach to a parent.
        return frameRoot;
    }

}
