/*
 * Holds the views of an unlock item under a ConstraintLayout root: a CenterTextLayout button, a
 * RatioImageView background, five AppCompatImageViews, a LinearLayout loading area and two
 * AppCompatTextViews. The constructor stores each reference exactly as passed, and getRoot returns
 * the root. Since nothing here performs lookups, the caller must find all ten children before
 * building the holder.
 */
package ui.binding2;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.bralerix.ui.weiget.CenterTextLayout;
import com.bralerix.widget.RatioImageView;

/** Binds R.layout.item_diy_unlock_view; getRoot returns the ConstraintLayout. */
public final class ItemDiyUnlockBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A custom CenterTextLayout from the app's own widget package, kept under its concrete type so
     * its methods are available.
     */
    @NonNull
    public final CenterTextLayout btnUnlockAd;

    @NonNull
    public final RatioImageView ivBgImage;

    @NonNull
    public final AppCompatImageView ivButton;

    @NonNull
    public final AppCompatImageView ivComplete;

    @NonNull
    public final AppCompatImageView ivContent;

    @NonNull
    public final AppCompatImageView ivCustomBgTag;

    @NonNull
    public final AppCompatImageView ivFontThumb;

    @NonNull
    public final LinearLayout llLoading;

    @NonNull
    public final AppCompatTextView tvFontThumb;

    @NonNull
    public final AppCompatTextView tvResText;

    /**
     * Five parameters share the AppCompatImageView type, so the order ivButton, ivComplete,
     * ivContent, ivCustomBgTag, ivFontThumb must be kept; a swap still compiles.
     */
    public ItemDiyUnlockBinding(@NonNull ConstraintLayout rootView,
        @NonNull CenterTextLayout btnUnlockAd, @NonNull RatioImageView ivBgImage,
        @NonNull AppCompatImageView ivButton, @NonNull AppCompatImageView ivComplete,
        @NonNull AppCompatImageView ivContent, @NonNull AppCompatImageView ivCustomBgTag,
        @NonNull AppCompatImageView ivFontThumb, @NonNull LinearLayout llLoading,
        @NonNull AppCompatTextView tvFontThumb, @NonNull AppCompatTextView tvResText) {
        this.rootView = rootView;
        this.btnUnlockAd = btnUnlockAd;
        this.ivBgImage = ivBgImage;
        this.ivButton = ivButton;
        this.ivComplete = ivComplete;
        this.ivContent = ivContent;
        this.ivCustomBgTag = ivCustomBgTag;
        this.ivFontThumb = ivFontThumb;
        this.llLoading = llLoading;
        this.tvFontThumb = tvFontThumb;
        this.tvResText = tvResText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
