/*
 * Holds a ConstraintLayout screen with a PhotoMakerView, a save text view and a close image. It
 * also holds three FrameLayouts, flContent, flLoading and flTitleGroup, and a CardView named
 * adContainer. The constructor is the only way to build it and stores each argument as given;
 * getRoot returns the constraint layout.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.bralerix.ui.maker.PhotoMakerView;

/** Binds R.layout.activity_puzzle_wallpaper; getRoot returns the ConstraintLayout. */
public final class PhotoMakerBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * adContainer is a CardView here, unlike the AdContainerView field of the same name in
     * NativeAdBinding2.
     */
    @NonNull
    public final CardView adContainer;

    @NonNull
    public final FrameLayout flContent;

    @NonNull
    public final FrameLayout flLoading;

    @NonNull
    public final FrameLayout flTitleGroup;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final PhotoMakerView makerView;

    @NonNull
    public final AppCompatTextView tvSave;

    /**
     * Three FrameLayout parameters sit side by side, so arguments must follow the order flContent,
     * flLoading, flTitleGroup; a swap still compiles.
     */
    public PhotoMakerBinding(@NonNull ConstraintLayout rootView, @NonNull CardView adContainer,
        @NonNull FrameLayout flContent, @NonNull FrameLayout flLoading,
        @NonNull FrameLayout flTitleGroup, @NonNull AppCompatImageView ivClose,
        @NonNull PhotoMakerView makerView, @NonNull AppCompatTextView tvSave) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.flContent = flContent;
        this.flLoading = flLoading;
        this.flTitleGroup = flTitleGroup;
        this.ivClose = ivClose;
        this.makerView = makerView;
        this.tvSave = tvSave;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
