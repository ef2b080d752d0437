/*
 * Holds typed references to the views of a list screen: a recycler list and a status page side by
 * side in a relative layout. The constructor only stores them, and getRoot returns rootView.
 */
package ui.binding2;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.bralerix.ui.weiget.StatusPageView;

/** Binds R.layout.cool_font_list_fragment; getRoot returns the RelativeLayout. */
public final class ZalleRioListFragmentBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Which of statusPage and recyclerView shows is not decided here. This class touches no
     * visibility, so the caller has to switch between the status page and the list itself.
     */
    @NonNull
    public final StatusPageView statusPage;

    public ZalleRioListFragmentBinding(@NonNull RelativeLayout rootView,
        @NonNull RecyclerView recyclerView, @NonNull StatusPageView statusPage) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.statusPage = statusPage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
