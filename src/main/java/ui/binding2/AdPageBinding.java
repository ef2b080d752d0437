/*
 * Keeps a FrameLayout root and the AdContainerView inside it as final fields, filled once by the
 * constructor; getRoot returns that root as the View to attach.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bralerix.plugin.ad.AdContainerView;

public final class AdPageBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AdContainerView adContainer;

    public AdPageBinding(@NonNull FrameLayout rootView,
            @NonNull AdContainerView adContainer) {
        this.rootView = rootView;
        this.adContainer = adContainer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
