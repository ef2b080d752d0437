/*
 * Binds a single time row, a FrameLayout holding one tvTime text view. bind is its only factory:
 * it requires tvTime beneath the given root and throws a NullPointerException naming the id when
 * it is absent.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ikeyboard.theme.silver.pink.minny.R;

/** Binds R.layout.item_popup_auto_wall_time; getRoot returns the FrameLayout. */
public final class SpecificTimeBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatTextView tvTime;

    public SpecificTimeBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView tvTime) {
        this.rootView = rootView;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpecificTimeBinding bind(@NonNull View rootView) {
        // The id and the message are written inline because there is only one view to check; the
        // root cast below still requires a FrameLayout.
        AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, R.id.tvTime);
        if (tvTime == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(R.id.tvTime));
        }
        return new SpecificTimeBinding((FrameLayout) rootView, tvTime);
    }
}
