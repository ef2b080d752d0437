/*
 * Groups a FrameLayout root, a CardView, a CenterTextLayout, a RatioImageView and a nested
 * ImageTextBinding into one holder whose fields are set once, and getRoot hands back the frame.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.common.widgets.RatioImageView;
import com.bralerix.ui.weiget.CenterTextLayout;

public final class CardImageBinding implements ViewBinding {

    @NonNull
    public final FrameLayout frameRoot;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final CenterTextLayout centerText;

    @NonNull
    public final RatioImageView ratioImage;

    /**
     * A second binding nested inside this one, so its own views are reached through it rather than
     * through fields here.
     */
    @NonNull
    public final ImageTextBinding innerBinding;

    public CardImageBinding(@NonNull FrameLayout frameRoot, @NonNull CardView cardView,
        @NonNull CenterTextLayout centerText, @NonNull RatioImageView ratioImage,
        @NonNull ImageTextBinding innerBinding) {
        this.frameRoot = frameRoot;
        this.cardView = cardView;
        this.centerText = centerText;
        this.ratioImage = ratioImage;
        this.innerBinding = innerBinding;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Only frameRoot is the attachable root, and the nested binding's root is never returned
        // here.
        return frameRoot;
    }

}
