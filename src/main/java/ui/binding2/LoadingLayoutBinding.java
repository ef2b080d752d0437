/*
 * Binds a LinearLayout holding a tvLoading text view and a loadingBar view. There is no inflate,
 * so bind works on an existing tree. It finds tvLoading, then confirms loadingBar exists without
 * storing it. It throws a NullPointerException naming the first missing id.
 */
package ui.binding2;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ikeyboard.theme.silver.pink.minny.R;

/** Binds R.layout.layout_loading_text; getRoot returns the LinearLayout. */
public final class LoadingLayoutBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView tvLoading;

    public LoadingLayoutBinding(@NonNull LinearLayout rootView,
        @NonNull AppCompatTextView tvLoading) {
        this.rootView = rootView;
        this.tvLoading = tvLoading;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingLayoutBinding bind(@NonNull View rootView) {
        int id = R.id.tvLoading;
        AppCompatTextView tvLoading = ViewBindings.findChildViewById(rootView, id);
        if (tvLoading == null) {
            throw missing(rootView, id);
        }
        // Validation only: the loadingBar result is discarded, so the binding exposes tvLoading
        // but not the bar.
        id = R.id.loadingBar;
        if (ViewBindings.findChildViewById(rootView, id) == null) {
            throw missing(rootView, id);
        }
        // The root must be a LinearLayout or this cast throws ClassCastException.
        return new LoadingLayoutBinding((LinearLayout) rootView, tvLoading);
    }

    /**
     * Returns rather than throws the exception, using getResourceName to put the id's name in the
     * message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
