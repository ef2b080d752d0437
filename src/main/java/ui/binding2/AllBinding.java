/*
 * Holds the two views of a pop-up list layout: the root RelativeLayout and a
 * HorizontalRecyclerView. The class just stores them, so the caller must pass views it has already
 * located. getRoot returns the root with its concrete type.
 */
package ui.binding2;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.common.widgets.HorizontalRecyclerView;

/** Binds R.layout.item_auto_wall_pop_all; getRoot returns the RelativeLayout. */
public final class AllBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final HorizontalRecyclerView recyclerView;

    public AllBinding(@NonNull RelativeLayout rootView,
        @NonNull HorizontalRecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
