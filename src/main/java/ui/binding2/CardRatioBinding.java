/*
 * Groups a card root with a plain image view and a ratio image view, each fixed at construction.
 * Nothing here inflates or looks up views: whoever builds the binding supplies all three views,
 * and getRoot returns the card.
 */
package ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.common.widgets.RatioImageView;

public final class CardRatioBinding implements ViewBinding {
    @NonNull
    public final CardView cardRoot;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final RatioImageView ratioImage;

    public CardRatioBinding(@NonNull CardView cardRoot,
                            @NonNull AppCompatImageView imageView,
                            @NonNull RatioImageView ratioImage) {
        this.cardRoot = cardRoot;
        this.imageView = imageView;
        this.ratioImage = ratioImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return cardRoot;
    }
}
