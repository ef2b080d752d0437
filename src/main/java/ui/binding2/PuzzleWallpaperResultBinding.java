/*
 * Holds the views of the puzzle wallpaper result screen: a preview background, the result image,
 * content and title frames, a close icon, an apply text and an ad card. The class has no inflate
 * or bind method, so an instance exists only where other code passes every view to the
 * constructor.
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

/** Binds R.layout.activity_puzzle_wallpaper_result; getRoot returns the ConstraintLayout. */
public final class PuzzleWallpaperResultBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Typed as CardView, not AdContainerView as in the other bindings, so code holding this field
     * sees only CardView methods.
     */
    @NonNull
    public final CardView adContainer;

    @NonNull
    public final AppCompatImageView bgPreview;

    @NonNull
    public final FrameLayout flContent;

    @NonNull
    public final FrameLayout flTitle;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivResult;

    @NonNull
    public final AppCompatTextView tvApply;

    /**
     * Six of the seven child parameters share a type with at least one other parameter, so
     * swapping two of them compiles and stores the wrong view.
     */
    public PuzzleWallpaperResultBinding(@NonNull ConstraintLayout rootView,
        @NonNull CardView adContainer, @NonNull AppCompatImageView bgPreview,
        @NonNull FrameLayout flContent, @NonNull FrameLayout flTitle,
        @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivResult,
        @NonNull AppCompatTextView tvApply) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.bgPreview = bgPreview;
        this.flContent = flContent;
        this.flTitle = flTitle;
        this.ivClose = ivClose;
        this.ivResult = ivResult;
        this.tvApply = tvApply;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
