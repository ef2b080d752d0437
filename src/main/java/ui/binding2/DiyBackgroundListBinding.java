/*
 * Holds the background list screen's FrameLayout root and its recyclerList. Both are given at
 * construction and never change. getRoot returns the FrameLayout type, so callers get the concrete
 * type without casting.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.fragment_diy_background_list; getRoot returns the FrameLayout. */
public final class DiyBackgroundListBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerList;

    public DiyBackgroundListBinding(@NonNull FrameLayout rootView,
        @NonNull RecyclerView recyclerList) {
        this.rootView = rootView;
        this.recyclerList = recyclerList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
