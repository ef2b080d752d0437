/*
 * Collects the views of a card that combines two images, an animation view, a progress bar and
 * three text views with a plain overlay view. All nine references are final and assigned in the
 * constructor. getRoot returns the card, so the whole item is attached through it.
 */
package ui.binding2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * 卡片
 *
 */
public final class LottieCardBinding implements ViewBinding {
    @NonNull
    public final CardView cardRoot;
    /**
     * Typed as plain View, so only base View calls such as visibility or background can be made
     * without a cast.
     */
    @NonNull
    public final View overlayView;
    @NonNull
    public final AppCompatImageView imageOne;
    @NonNull
    public final AppCompatImageView imageTwo;
    /**
     * An animation view from the Lottie library; this class only stores it, so any playback is
     * left to callers.
     */
    @NonNull
    public final LottieAnimationView lottieView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final AppCompatTextView textOne;
    @NonNull
    public final AppCompatTextView textTwo;
    @NonNull
    public final AppCompatTextView textThree;

    public LottieCardBinding(@NonNull CardView cardRoot,
                             @NonNull View overlayView,
                             @NonNull AppCompatImageView imageOne,
                             @NonNull AppCompatImageView imageTwo,
                             @NonNull LottieAnimationView lottieView,
                             @NonNull ProgressBar progressBar,
                             @NonNull AppCompatTextView textOne,
                             @NonNull AppCompatTextView textTwo,
                             @NonNull AppCompatTextView textThree) {
        this.cardRoot = cardRoot;
        this.overlayView = overlayView;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.lottieView = lottieView;
        this.progressBar = progressBar;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
    }

    @Override
    @NonNull
    public View getRoot() {
        return cardRoot;
    }
}
