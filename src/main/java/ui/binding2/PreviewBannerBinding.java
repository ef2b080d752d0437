/*
 * Holds a keyboard preview, a BannerView, a CardView, three frames, an icon and two RatioImageView
 * instances under a ConstraintLayout root, all set once by the constructor, and getRoot returns
 * the root.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.common.widgets.RatioImageView;
import com.bralerix.plugin.view.KeyboardPreviewView;
import com.bralerix.ui.banner.BannerView;

public final class PreviewBannerBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final KeyboardPreviewView keyboardPreview;

    @NonNull
    public final BannerView banner;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final FrameLayout frameOne;

    @NonNull
    public final FrameLayout frameTwo;

    @NonNull
    public final AppCompatImageView icon;

    /**
     * RatioImageView here comes from com.common.widgets, not the class of the same simple name
     * used by RatioGridBinding.
     */
    @NonNull
    public final RatioImageView imageOne;

    @NonNull
    public final RatioImageView imageTwo;

    /**
     * frameThree is declared after the images, so it is the last constructor argument.
     */
    @NonNull
    public final FrameLayout frameThree;

    /**
     * The root arrives as parameter rootView and is stored as rootLayout, while the three frames
     * and the two images are matched to fields by position only.
     */
    public PreviewBannerBinding(@NonNull ConstraintLayout rootView,
        @NonNull KeyboardPreviewView keyboardPreview, @NonNull BannerView banner,
        @NonNull CardView cardView, @NonNull FrameLayout frameOne, @NonNull FrameLayout frameTwo,
        @NonNull AppCompatImageView icon, @NonNull RatioImageView imageOne,
        @NonNull RatioImageView imageTwo, @NonNull FrameLayout frameThree) {
        this.rootLayout = rootView;
        this.keyboardPreview = keyboardPreview;
        this.banner = banner;
        this.cardView = cardView;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.icon = icon;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.frameThree = frameThree;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
