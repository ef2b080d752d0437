/*
 * Inflates or binds the interval choice popup, whose FrameLayout root holds a single RecyclerView.
 * inflate creates the tree with no parent and passes it to bind, which requires the RecyclerView
 * and throws a NullPointerException naming the id if it is absent.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ikeyboard.theme.silver.pink.minny.R;

/** Binds R.layout.popup_auto_wall_interval; getRoot returns the FrameLayout. */
public final class SelleDorIntervalPopupBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    public SelleDorIntervalPopupBinding(@NonNull FrameLayout rootView,
        @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelleDorIntervalPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has nothing to build layout params from, so the root's
        // layout_ attributes from XML are dropped and the caller sets the view's size.
        return bind(inflater.inflate(R.layout.popup_auto_wall_interval, null, false));
    }

    @NonNull
    public static SelleDorIntervalPopupBinding bind(@NonNull View rootView) {
        int id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            throw missing(rootView, id);
        }
        // The cast ties this binding to a layout whose root is a FrameLayout; any other root fails
        // with a ClassCastException.
        return new SelleDorIntervalPopupBinding((FrameLayout) rootView, recyclerView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
