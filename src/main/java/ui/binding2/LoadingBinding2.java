/*
 * Wraps a FrameLayout root and keeps no child references. bind still requires a loadingBar child
 * to exist and throws a NullPointerException naming it if it is absent. Once that check passes,
 * bind stores only the root.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ikeyboard.theme.silver.pink.minny.R;

/** Binds R.layout.item_list_loading; getRoot returns the FrameLayout. */
public final class LoadingBinding2 implements ViewBinding {

    @NonNull
    public final FrameLayout rootLayout;

    public LoadingBinding2(@NonNull FrameLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    /** Inflates the layout for parent without attaching it; the caller adds the root. */
    @NonNull
    public static LoadingBinding2 inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // parent is non-null here, unlike the nullable parent of the three-argument inflate
        // methods, because it is always used to resolve the root's LayoutParams.
        return bind(inflater.inflate(R.layout.item_list_loading, parent, false));
    }

    @NonNull
    public static LoadingBinding2 bind(@NonNull View rootView) {
        int id = R.id.loadingBar;
        // This lookup only validates the layout. Its result is not kept, so the binding exposes no
        // field for loadingBar.
        if (ViewBindings.findChildViewById(rootView, id) == null) {
            throw missing(rootView, id);
        }
        // The root must be a FrameLayout or this cast throws ClassCastException.
        return new LoadingBinding2((FrameLayout) rootView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
