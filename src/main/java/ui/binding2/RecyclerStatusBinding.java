/*
 * Combines a frame root with a recycler list and a status page view that share it. The references
 * are final and are stored by the constructor without any lookup. getRoot returns the frame, which
 * is what callers attach.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bralerix.ui.weiget.StatusPageView;

/**
 * 列表
 *
 */
public final class RecyclerStatusBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerList;
    @NonNull
    public final StatusPageView statusPage;

    public RecyclerStatusBinding(@NonNull FrameLayout rootLayout,
                                 @NonNull RecyclerView recyclerList,
                                 @NonNull StatusPageView statusPage) {
        this.rootLayout = rootLayout;
        this.recyclerList = recyclerList;
        this.statusPage = statusPage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
