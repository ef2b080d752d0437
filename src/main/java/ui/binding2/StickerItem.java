/*
 * Wraps a title row's root FrameLayout and its title text view. inflate creates the row from the
 * layout and passes it to bind. bind looks up the title by ID and throws at once if it is absent,
 * so every instance it returns has both views.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ikeyboard.theme.silver.pink.minny.R;

/** Binds R.layout.item_diy_title; getRoot returns the FrameLayout. */
public final class StickerItem implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatTextView tvTitle;

    public StickerItem(@NonNull FrameLayout rootView, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /** Inflates the layout for parent without attaching it; the caller adds the root. */
    @NonNull
    public static StickerItem inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing false for attachToParent lets the parent supply layout params for the root while
        // leaving it to the caller to add the view.
        return bind(inflater.inflate(R.layout.item_diy_title, parent, false));
    }

    @NonNull
    public static StickerItem bind(@NonNull View rootView) {
        // findChildViewById searches the root's children for this ID; a null result means the
        // inflated layout has no view with it.
        AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.tvTitle));
        }
        // The cast throws ClassCastException if rootView is not a FrameLayout, so bind accepts
        // only roots of this type.
        return new StickerItem((FrameLayout) rootView, tvTitle);
    }
}
