/*
 * Holds the views of a ConstraintLayout detail screen: an AdContainerView, two frames, five
 * images, two progress bars, three text views, a loading ProgressBar and an error text view. The
 * constructor stores every reference once as a final field with no lookup, and getRoot returns the
 * root for attaching.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralerix.plugin.ad.AdContainerView;

public final class ThemeDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AdContainerView adContainer;

    @NonNull
    public final FrameLayout frameOne;

    @NonNull
    public final FrameLayout frameTwo;

    @NonNull
    public final AppCompatImageView imageOne;

    @NonNull
    public final AppCompatImageView imageTwo;

    @NonNull
    public final AppCompatImageView imageThree;

    @NonNull
    public final AppCompatImageView imageFour;

    @NonNull
    public final AppCompatImageView imageFive;

    @NonNull
    public final ProgressBar progressOne;

    @NonNull
    public final ProgressBar progressTwo;

    @NonNull
    public final AppCompatTextView textOne;

    @NonNull
    public final AppCompatTextView textTwo;

    @NonNull
    public final AppCompatTextView textThree;

    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final AppCompatTextView errorView;

    /**
     * Sixteen parameters of only a few types follow the field order. The compiler cannot catch two
     * swapped views of the same type, such as imageOne and imageTwo, so callers must match the
     * order exactly. Null is not rejected here.
     */
    public ThemeDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull AdContainerView adContainer, @NonNull FrameLayout frameOne,
            @NonNull FrameLayout frameTwo, @NonNull AppCompatImageView imageOne,
            @NonNull AppCompatImageView imageTwo, @NonNull AppCompatImageView imageThree,
            @NonNull AppCompatImageView imageFour, @NonNull AppCompatImageView imageFive,
            @NonNull ProgressBar progressOne, @NonNull ProgressBar progressTwo,
            @NonNull AppCompatTextView textOne, @NonNull AppCompatTextView textTwo,
            @NonNull AppCompatTextView textThree, @NonNull ProgressBar loadingView,
            @NonNull AppCompatTextView errorView) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.progressOne = progressOne;
        this.progressTwo = progressTwo;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.loadingView = loadingView;
        this.errorView = errorView;
    }

    /**
     * Returns the ConstraintLayout given at construction, widened to View.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
