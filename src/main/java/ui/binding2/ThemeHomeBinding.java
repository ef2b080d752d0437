/*
 * Inflates a layout and binds its frame root, recycler list and status page. inflate checks each
 * required child in turn and throws if either is absent, so callers get either all three views or
 * an exception.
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

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.ui.weiget.StatusPageView;

/**
 * ThemeHome Fragment 等价 ViewBinding
 *
 */
public final class ThemeHomeBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerList;
    @NonNull
    public final StatusPageView statusPage;

    public ThemeHomeBinding(@NonNull FrameLayout rootLayout,
                            @NonNull RecyclerView recyclerList,
                            @NonNull StatusPageView statusPage) {
        this.rootLayout = rootLayout;
        this.recyclerList = recyclerList;
        this.statusPage = statusPage;
    }

    @NonNull
    public static ThemeHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // With attachToParent false the root stays detached, and parent only supplies layout
        // parameters, so the caller attaches the view itself.
        View view = inflater.inflate(R.layout.fragment_theme_home, parent, false);
        // id is updated before each lookup so that the exception below names the first absent
        // child; for example, a present list with no status page reports the status page id.
        int id = R.id.recyclerList;
        RecyclerView recyclerList = ViewBindings.findChildViewById(view, id);
        if (recyclerList != null) {
            id = R.id.statusPage;
            StatusPageView statusPage = ViewBindings.findChildViewById(view, id);
            if (statusPage != null) {
                // The cast expects the layout's top element to be a frame layout.
                return new ThemeHomeBinding((FrameLayout) view, recyclerList, statusPage);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
