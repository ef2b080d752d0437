/*
 * Holds the views of a selected-wallpaper row: three image slots, a selection icon, a count label,
 * a fold label with its frame, unlock views, an llAdd layout, a nested loading binding and a
 * horizontal list. The constructor takes fourteen references and stores each unchanged; getRoot
 * returns the RelativeLayout.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import com.bralerix.ui.weiget.CenterTextLayout;
import com.common.widgets.HorizontalRecyclerView;

/** Binds R.layout.item_auto_wall_pop_selected; getRoot returns the RelativeLayout. */
public final class SelectedBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final CenterTextLayout clUnlock;

    @NonNull
    public final FrameLayout flFold;

    @NonNull
    public final FrameLayout flSelected;

    @NonNull
    public final FrameLayout flUnlock;

    /**
     * iv1 to iv3 are three separate fields rather than an array, so code that fills them by index
     * must map each index to its own field.
     */
    @NonNull
    public final AppCompatImageView iv1;

    @NonNull
    public final AppCompatImageView iv2;

    @NonNull
    public final AppCompatImageView iv3;

    @NonNull
    public final AppCompatImageView ivSelect;

    @NonNull
    public final LinearLayoutCompat llAdd;

    /**
     * A nested ProgressBinding, the same type ProgressPanelBinding and SelleDorChildBinding hold,
     * so the loading views are reached through its fields.
     */
    @NonNull
    public final ProgressBinding progressLoading;

    @NonNull
    public final HorizontalRecyclerView rvSelected;

    @NonNull
    public final AppCompatTextView tvFold;

    @NonNull
    public final AppCompatTextView tvSelectCount;

    /**
     * Ten of the fourteen parameters share a type with another parameter, so the argument order
     * must match this list exactly or the wrong view is stored without any error.
     */
    public SelectedBinding(@NonNull RelativeLayout rootView, @NonNull CenterTextLayout clUnlock,
        @NonNull FrameLayout flFold, @NonNull FrameLayout flSelected, @NonNull FrameLayout flUnlock,
        @NonNull AppCompatImageView iv1, @NonNull AppCompatImageView iv2,
        @NonNull AppCompatImageView iv3, @NonNull AppCompatImageView ivSelect,
        @NonNull LinearLayoutCompat llAdd, @NonNull ProgressBinding progressLoading,
        @NonNull HorizontalRecyclerView rvSelected, @NonNull AppCompatTextView tvFold,
        @NonNull AppCompatTextView tvSelectCount) {
        this.rootView = rootView;
        this.clUnlock = clUnlock;
        this.flFold = flFold;
        this.flSelected = flSelected;
        this.flUnlock = flUnlock;
        this.iv1 = iv1;
        this.iv2 = iv2;
        this.iv3 = iv3;
        this.ivSelect = ivSelect;
        this.llAdd = llAdd;
        this.progressLoading = progressLoading;
        this.rvSelected = rvSelected;
        this.tvFold = tvFold;
        this.tvSelectCount = tvSelectCount;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
