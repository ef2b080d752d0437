/*
 * Holds typed references to the views of an ad item in a list: an ad container inside a frame. The
 * constructor only stores the two views, and getRoot returns rootView.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.bralerix.plugin.ad.AdContainerView;

/** Binds R.layout.cool_font_list_ad_item; getRoot returns the FrameLayout. */
public final class ZalleRioListAdItemBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AdContainerView adContainer;

    public ZalleRioListAdItemBinding(@NonNull FrameLayout rootView,
        @NonNull AdContainerView adContainer) {
        this.rootView = rootView;
        this.adContainer = adContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
