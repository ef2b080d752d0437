/*
 * Wraps a row layout's FrameLayout root as a ViewBinding with no child fields; the constructor
 * stores the root unchecked.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.item_binding_row; getRoot returns the FrameLayout. */
public final class ItemBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    public ItemBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
