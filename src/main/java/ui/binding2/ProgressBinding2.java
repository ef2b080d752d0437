/*
 * Holds the views of a list screen with a status page: the root ConstraintLayout, a RecyclerView
 * and a StatusPageView. Its only constructor takes all three ready-made, so callers must find the
 * views themselves; nothing in this class inflates a layout or looks up a view.
 */
package ui.binding2;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.bralerix.ui.weiget.StatusPageView;

/** Binds R.layout.fragment_sticker_list; getRoot returns the ConstraintLayout. */
public final class ProgressBinding2 implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final StatusPageView statusView;

    public ProgressBinding2(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvList,
        @NonNull StatusPageView statusView) {
        this.rootView = rootView;
        this.rvList = rvList;
        this.statusView = statusView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
