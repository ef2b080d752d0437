/*
 * Holds typed references to the views of a management screen under one constraint layout: an ad
 * container, an empty-state layout, a find-more layout and a recycler list. The constructor only
 * stores the views it receives, and getRoot returns rootView.
 */
package ui.binding2;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.bralerix.plugin.ad.AdContainerView;

/** Binds R.layout.fragment_wallpaper_management; getRoot returns the ConstraintLayout. */
public final class WallpaperManagementBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AdContainerView adContainer;

    /**
     * llEmpty and recyclerView are independent fields, and this class sets no visibility, so any
     * switch between the empty state and the list has to be made on both views by the caller.
     */
    @NonNull
    public final LinearLayout llEmpty;

    @NonNull
    public final LinearLayout llFindMore;

    @NonNull
    public final RecyclerView recyclerView;

    public WallpaperManagementBinding(@NonNull ConstraintLayout rootView,
        @NonNull AdContainerView adContainer, @NonNull LinearLayout llEmpty,
        @NonNull LinearLayout llFindMore, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.llEmpty = llEmpty;
        this.llFindMore = llFindMore;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
