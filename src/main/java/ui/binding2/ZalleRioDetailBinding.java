/*
 * Holds typed references to the views of a detail screen: a single editable text field inside a
 * linear layout. The constructor stores both views, and getRoot returns rootView.
 */
package ui.binding2;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.activity_cool_font_detail; getRoot returns the LinearLayout. */
public final class ZalleRioDetailBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    /**
     * inputView is an AppCompatEditText, so reading its text goes through getText(), which may
     * return null.
     */
    @NonNull
    public final AppCompatEditText inputView;

    public ZalleRioDetailBinding(@NonNull LinearLayout rootView,
        @NonNull AppCompatEditText inputView) {
        this.rootView = rootView;
        this.inputView = inputView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
