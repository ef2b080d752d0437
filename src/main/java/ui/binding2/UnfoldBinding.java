/*
 * Keeps an image and a text inside a CardView root. All three views are passed to the constructor
 * and kept in final fields, and getRoot returns the card.
 */
package ui.binding2;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.item_auto_wall_unflod; getRoot returns the CardView. */
public final class UnfoldBinding implements ViewBinding {

    /**
     * The root is a CardView, so corner and elevation styling apply to the whole item.
     */
    @NonNull
    public final CardView rootView;

    @NonNull
    public final AppCompatImageView ivWall;

    @NonNull
    public final AppCompatTextView tvUnFold;

    public UnfoldBinding(@NonNull CardView rootView, @NonNull AppCompatImageView ivWall,
        @NonNull AppCompatTextView tvUnFold) {
        this.rootView = rootView;
        this.ivWall = ivWall;
        this.tvUnFold = tvUnFold;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }
}
