/*
 * Inflates and binds a list row that holds one ad container view in a FrameLayout root. inflate
 * creates the row from the layout, adds it to the parent only when asked and when a parent exists,
 * then hands the root to bind. bind finds the container by ID or throws an exception that names
 * the missing ID.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.plugin.ad.AdContainerView;
import com.ikeyboard.theme.silver.pink.minny.R;

/** Binds R.layout.item_tryout_char_ad; getRoot returns the FrameLayout. */
public final class TryoutCharAdItemBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AdContainerView adContainer;

    public TryoutCharAdItemBinding(@NonNull FrameLayout rootView,
        @NonNull AdContainerView adContainer) {
        this.rootView = rootView;
        this.adContainer = adContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TryoutCharAdItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // attachToRoot is false, so the call returns the row's own root; when the parent is not
        // null, the root still gets layout params from it.
        View root = inflater.inflate(R.layout.item_tryout_char_ad, parent, false);
        // Both conditions must hold: attachToParent true with a null parent skips the add and
        // still returns a binding for the detached row.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TryoutCharAdItemBinding bind(@NonNull View rootView) {
        int id = R.id.adContainer;
        AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
        if (adContainer == null) {
            throw missing(rootView, id);
        }
        return new TryoutCharAdItemBinding((FrameLayout) rootView, adContainer);
    }

    /**
     * Resolves the numeric ID to its resource name, so the message names the view instead of
     * giving an integer.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
