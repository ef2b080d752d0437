/*
 * Holds the views of a child item card: the wallpaper image, a selection icon, unlock views and a
 * nested loading binding. Six views come in through the constructor, while editLayout and iconView
 * are looked up by id from the root inside the constructor, after the others are stored.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.bralerix.ui.weiget.CenterTextLayout;
import com.ikeyboard.theme.silver.pink.minny.R;

/** Binds R.layout.item_auto_wall_all_child; getRoot returns the CardView. */
public final class SelleDorChildBinding implements ViewBinding {

    @NonNull
    public final CardView rootView;

    @NonNull
    public final CenterTextLayout clUnlock;

    @NonNull
    public final FrameLayout flUnlock;

    @NonNull
    public final AppCompatImageView ivSelect;

    @NonNull
    public final AppCompatImageView ivWall;

    @NonNull
    public final ProgressBinding progressLoading;

    /** The row's edit layout and its icon, found under the root (both hidden until edit mode shows them). */
    @NonNull
    public final FrameLayout editLayout;

    @NonNull
    public final AppCompatImageView iconView;

    public SelleDorChildBinding(@NonNull CardView rootView, @NonNull CenterTextLayout clUnlock,
        @NonNull FrameLayout flUnlock, @NonNull AppCompatImageView ivSelect,
        @NonNull AppCompatImageView ivWall, @NonNull ProgressBinding progressLoading) {
        this.rootView = rootView;
        this.clUnlock = clUnlock;
        this.flUnlock = flUnlock;
        this.ivSelect = ivSelect;
        this.ivWall = ivWall;
        this.progressLoading = progressLoading;
        // findViewById searches the root and every view beneath it, so these two views may sit at
        // any depth in the card.
        this.editLayout = rootView.findViewById(R.id.editLayout);
        this.iconView = rootView.findViewById(R.id.iconView);
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }
}
