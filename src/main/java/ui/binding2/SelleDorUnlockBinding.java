/*
 * Holds the views of the auto-wallpaper unlock screen: an ad container, a selection tip row with
 * its text, the rvWall HorizontalRecyclerView and a tvStart label. The root and llSelectTip are
 * both LinearLayoutCompat; getRoot returns the root.
 */
package ui.binding2;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import com.bralerix.plugin.ad.AdContainerView;
import com.common.widgets.HorizontalRecyclerView;

/** Binds R.layout.fragment_auto_wall_unlock; getRoot returns the LinearLayoutCompat. */
public final class SelleDorUnlockBinding implements ViewBinding {

    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final AdContainerView adContainer;

    @NonNull
    public final LinearLayoutCompat llSelectTip;

    @NonNull
    public final HorizontalRecyclerView rvWall;

    @NonNull
    public final AppCompatTextView tvSelectTip;

    @NonNull
    public final AppCompatTextView tvStart;

    /**
     * All five children arrive already found; this class performs no lookup, so whatever view is
     * passed here is stored as is.
     */
    public SelleDorUnlockBinding(@NonNull LinearLayoutCompat rootView,
        @NonNull AdContainerView adContainer, @NonNull LinearLayoutCompat llSelectTip,
        @NonNull HorizontalRecyclerView rvWall, @NonNull AppCompatTextView tvSelectTip,
        @NonNull AppCompatTextView tvStart) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.llSelectTip = llSelectTip;
        this.rvWall = rvWall;
        this.tvSelectTip = tvSelectTip;
        this.tvStart = tvStart;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
