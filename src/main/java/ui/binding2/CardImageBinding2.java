/*
 * Keeps typed references to a card's views so callers reach them without lookups: the card itself,
 * two image views and a ratio image view. All four are final and supplied by the caller, who must
 * pass views from one inflated card.
 */
package ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.common.widgets.RatioImageView;

/**
 * 卡片图片
 *
 */
public final class CardImageBinding2 implements ViewBinding {
    @NonNull
    public final CardView cardRoot;
    @NonNull
    public final AppCompatImageView imageOne;
    @NonNull
    public final AppCompatImageView imageTwo;
    @NonNull
    public final RatioImageView ratioImage;

    public CardImageBinding2(@NonNull CardView cardRoot,
                             @NonNull AppCompatImageView imageOne,
                             @NonNull AppCompatImageView imageTwo,
                             @NonNull RatioImageView ratioImage) {
        this.cardRoot = cardRoot;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.ratioImage = ratioImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The card passed first to the constructor is the root, so it is the view attached to a
        // parent.
        return cardRoot;
    }
}
