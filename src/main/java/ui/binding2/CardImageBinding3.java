/*
 * Pairs a CardView root with the RatioImageView it holds; the constructor stores both as final
 * fields, and getRoot returns the card so it can be attached as a whole.
 */
package ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.common.widgets.RatioImageView;

public final class CardImageBinding3 implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final RatioImageView ratioImage;

    public CardImageBinding3(@NonNull CardView rootView,
            @NonNull RatioImageView ratioImage) {
        this.rootView = rootView;
        this.ratioImage = ratioImage;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
