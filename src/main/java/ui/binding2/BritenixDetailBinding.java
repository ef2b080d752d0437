/*
 * Inflates a layout whose root is itself a text view and wraps it, so both fields of the binding
 * point at that one view; inflate is the way in, and the constructor only stores what it is given.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.ikeyboard.theme.silver.pink.minny.R;

public final class BritenixDetailBinding implements ViewBinding {

    @NonNull
    public final AppCompatTextView rootView;

    @NonNull
    public final AppCompatTextView primaryText;

    public BritenixDetailBinding(@NonNull AppCompatTextView rootView,
        @NonNull AppCompatTextView primaryText) {
        this.rootView = rootView;
        this.primaryText = primaryText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BritenixDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout parameters and the caller must add
        // the returned root itself.
        View root = inflater.inflate(R.layout.item_britenix_detail_grid, parent, false);
        if (root == null) {
            // A null from the inflater is reported as a NullPointerException naming the missing
            // view.
            throw new NullPointerException("rootView");
        }

        AppCompatTextView rootView = (AppCompatTextView) root;
        // The cast above throws ClassCastException if the root is not an AppCompatTextView, and
        // the same object is passed twice, so primaryText == rootView holds.
        return new BritenixDetailBinding(rootView, rootView);
    }

}
