/*
 * Holds a FrameLayout root and nothing else; the constructor stores it and getRoot returns it. Any
 * child views must be found from that root by the caller.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.item_auto_wall_preset; getRoot returns the FrameLayout. */
public final class PresetBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    public PresetBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
