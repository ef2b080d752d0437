/*
 * Wraps an exit dialog layout that has two text buttons. inflate creates the view tree and passes
 * it to bind, which finds tvNegative and tvPositive by ID. bind throws NullPointerException naming
 * the first absent view, then casts the root to ConstraintLayout.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ikeyboard.theme.silver.pink.minny.R;

/** Binds R.layout.dialog_galvedex_exit; getRoot returns the ConstraintLayout. */
public final class DialogGalvedexExitBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvNegative;

    @NonNull
    public final AppCompatTextView tvPositive;

    public DialogGalvedexExitBinding(@NonNull ConstraintLayout rootView,
        @NonNull AppCompatTextView tvNegative, @NonNull AppCompatTextView tvPositive) {
        this.rootView = rootView;
        this.tvNegative = tvNegative;
        this.tvPositive = tvPositive;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogGalvedexExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The parent is used here only for layout params. The root is attached by hand afterwards,
        // and only when attachToParent is true and parent is non-null.
        View root = inflater.inflate(R.layout.dialog_galvedex_exit, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogGalvedexExitBinding bind(@NonNull View rootView) {
        // tvNegative is checked first, so when both buttons are absent the message names
        // tvNegative.
        int id = R.id.tvNegative;
        AppCompatTextView tvNegative = ViewBindings.findChildViewById(rootView, id);
        if (tvNegative == null) {
            throw missing(rootView, id);
        }
        id = R.id.tvPositive;
        AppCompatTextView tvPositive = ViewBindings.findChildViewById(rootView, id);
        if (tvPositive == null) {
            throw missing(rootView, id);
        }
        // A root that is not a ConstraintLayout fails with ClassCastException here, after both
        // children were found.
        return new DialogGalvedexExitBinding((ConstraintLayout) rootView, tvNegative, tvPositive);
    }

    /**
     * Builds the exception for the caller to throw. It turns the int ID into its resource name, so
     * the message reads in the form package:id/tvPositive.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
