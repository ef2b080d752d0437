/*
 * Holds the FrameLayout root of an inflated layout and returns it from getRoot; the constructor
 * stores the view it is given and checks nothing about it.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.item_emoticon_preview; getRoot returns the FrameLayout. */
public final class EmoticonPreviewBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    public EmoticonPreviewBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
