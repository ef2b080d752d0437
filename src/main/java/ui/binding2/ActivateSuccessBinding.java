/*
 * Pairs a ConstraintLayout root with one AppCompatImageView, vRoot, which is a separate field from
 * rootView. The constructor is the only way to build it, and it stores views the caller has
 * already found.
 */
package ui.binding2;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.dialog_activate_success; getRoot returns the ConstraintLayout. */
public final class ActivateSuccessBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView vRoot;

    public ActivateSuccessBinding(@NonNull ConstraintLayout rootView,
        @NonNull AppCompatImageView vRoot) {
        this.rootView = rootView;
        this.vRoot = vRoot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
