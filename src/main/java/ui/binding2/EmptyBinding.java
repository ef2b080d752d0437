/*
 * Wraps the empty-state layout as a ViewBinding with no child fields. inflate builds the view tree
 * using the parent's layout params and passes the new root to bind, which casts it and creates the
 * holder.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.ikeyboard.theme.silver.pink.minny.R;

/** Binds R.layout.item_list_empty; getRoot returns the FrameLayout. */
public final class EmptyBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootLayout;

    public EmptyBinding(@NonNull FrameLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    /** Inflates the layout for parent without attaching it; the caller adds the root. */
    @NonNull
    public static EmptyBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing parent with attach set to false lets the inflater build layout params suited to
        // the parent's type. Those params are kept for when the caller adds the root.
        return bind(inflater.inflate(R.layout.item_list_empty, parent, false));
    }

    @NonNull
    public static EmptyBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the root is not a FrameLayout; no children are
        // looked up, so any FrameLayout is accepted.
        return new EmptyBinding((FrameLayout) rootView);
    }
}
