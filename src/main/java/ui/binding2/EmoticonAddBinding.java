/*
 * Holds just the FrameLayout root of an add-emoticon item. With no child fields, any click or
 * content handling is set on the root returned by getRoot.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.item_emoticon_add; getRoot returns the FrameLayout. */
public final class EmoticonAddBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    public EmoticonAddBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
