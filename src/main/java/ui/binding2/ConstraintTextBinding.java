/*
 * Bundles a constraint layout root with two text views and a plain view used as a divider. Each
 * reference is final and assigned once in the constructor. getRoot returns the constraint layout,
 * so callers show the whole row through it.
 */
package ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 约束布局
 *
 */
public final class ConstraintTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatTextView textOne;
    @NonNull
    public final AppCompatTextView textTwo;
    @NonNull
    public final View divider;

    public ConstraintTextBinding(@NonNull ConstraintLayout rootLayout,
                                 @NonNull AppCompatTextView textOne,
                                 @NonNull AppCompatTextView textTwo,
                                 @NonNull View divider) {
        this.rootLayout = rootLayout;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.divider = divider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
