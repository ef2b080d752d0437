/*
 * Holds one action tile: a RatioCardView root and a single AppCompatImageView. Both views are
 * given to the constructor, and getRoot returns the card with its concrete type.
 */
package ui.binding2;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.bralerix.widget.RatioCardView;

/** Binds R.layout.item_diy_action_view_holder; getRoot returns the RatioCardView. */
public final class DiyActionBinding implements ViewBinding {

    @NonNull
    public final RatioCardView rootView;

    @NonNull
    public final AppCompatImageView ivAction;

    public DiyActionBinding(@NonNull RatioCardView rootView, @NonNull AppCompatImageView ivAction) {
        this.rootView = rootView;
        this.ivAction = ivAction;
    }

    @Override
    @NonNull
    public RatioCardView getRoot() {
        return rootView;
    }
}
