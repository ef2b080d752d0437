/*
 * Binds a FrameLayout root that holds a StatusPageView and a RecyclerView. inflate creates the
 * tree and calls bind. bind finds statusPage and then recyclerView, throwing a
 * NullPointerException that names the first id it cannot find. Only when both are present does the
 * constructor store the three references.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.ui.weiget.StatusPageView;
import com.ikeyboard.theme.silver.pink.minny.R;

/** Binds R.layout.fragment_loading_status; getRoot returns the FrameLayout. */
public final class LoadingBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final StatusPageView statusPage;

    @NonNull
    public final RecyclerView recyclerView;

    public LoadingBinding(@NonNull FrameLayout rootView, @NonNull StatusPageView statusPage,
        @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.statusPage = statusPage;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflates unattached so the parent can still supply LayoutParams. The view is added to
        // parent only when attachToParent is true and parent is non-null.
        View root = inflater.inflate(R.layout.fragment_loading_status, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingBinding bind(@NonNull View rootView) {
        // statusPage is checked before recyclerView, so when both are absent the error names
        // statusPage.
        int id = R.id.statusPage;
        StatusPageView statusPage = ViewBindings.findChildViewById(rootView, id);
        if (statusPage == null) {
            throw missing(rootView, id);
        }
        id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            throw missing(rootView, id);
        }
        // Casts the root to FrameLayout; a root of another type throws ClassCastException.
        return new LoadingBinding((FrameLayout) rootView, statusPage, recyclerView);
    }

    /**
     * The message uses the resource name of id, so it shows the layout id's name rather than a raw
     * number.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
