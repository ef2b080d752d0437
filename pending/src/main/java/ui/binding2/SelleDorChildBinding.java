package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.bralerix.ui.weiget.CenterTextLayout;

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

    public SelleDorChildBinding(@NonNull CardView rootView, @NonNull CenterTextLayout clUnlock,
        @NonNull FrameLayout flUnlock, @NonNull AppCompatImageView ivSelect,
        @NonNull AppCompatImageView ivWall, @NonNull ProgressBinding progressLoading) {
        this.rootView = rootView;
        this.clUnlock = clUnlock;
        this.flUnlock = flUnlock;
        this.ivSelect = ivSelect;
        this.ivWall = ivWall;
        this.progressLoading = progressLoading;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }
}
