/*
 * Holds a general dialog's views under a ConstraintLayout root: a title, a body text, positive and
 * negative text buttons, and a second ConstraintLayout. The fields are final and set once, so a
 * holder belongs to one view tree.
 */
package ui.binding2;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.dialog_fragment_general; getRoot returns the ConstraintLayout. */
public final class DialogFragmentGeneralBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * layout and rootView are separate ConstraintLayout fields of the same type. Code changing
     * size, padding or background must pick the intended one, because changing one does not change
     * the other's own properties.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final AppCompatTextView tvNegative;

    @NonNull
    public final AppCompatTextView tvPositive;

    @NonNull
    public final AppCompatTextView tvText;

    @NonNull
    public final AppCompatTextView tvTitle;

    public DialogFragmentGeneralBinding(@NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout layout, @NonNull AppCompatTextView tvNegative,
        @NonNull AppCompatTextView tvPositive, @NonNull AppCompatTextView tvText,
        @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.layout = layout;
        this.tvNegative = tvNegative;
        this.tvPositive = tvPositive;
        this.tvText = tvText;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
