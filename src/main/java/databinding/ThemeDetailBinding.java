/*
 * Carries the theme detail screen's views as public final fields: header images, name and
 * description, download controls and an ad slot. Each is stored exactly as the constructor
 * receives it. Nothing is inflated or looked up, and @NonNull only documents the contract, so a
 * null passed from Java is stored unchecked. getRoot returns rootView, which is also public.
 */
package databinding;

import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralerix.plugin.ad.AdContainerView;

/** Binds R.layout.theme_detail_activity; getRoot returns the ConstraintLayout. */
public final class ThemeDetailBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AdContainerView adContainer;

    @NonNull
    public final AppCompatImageView closeIV;

    @NonNull
    public final AppCompatTextView descTV;

    @NonNull
    public final AppCompatImageView iconIV;

    @NonNull
    public final AppCompatImageView ivDownloadComplete;

    @NonNull
    public final ProgressBar loadingBar;

    @NonNull
    public final AppCompatTextView nameTV;

    @NonNull
    public final ProgressBar pbDownloadPercent;

    @NonNull
    public final AppCompatImageView promotionIV;

    @NonNull
    public final AppCompatTextView tvAction;

    /**
     * Typed AppCompatImageView despite its tv prefix, so it takes drawables, not text.
     */
    @NonNull
    public final AppCompatImageView tvDownload;

    @NonNull
    public final AppCompatTextView tvDownloadPercent;

    @NonNull
    public final AppCompatTextView tvSubscribeDownload;

    /**
     * Two ProgressBar arguments (loadingBar, pbDownloadPercent) and five AppCompatImageView ones
     * are told apart only by position. Swapping iconIV and promotionIV, for example, compiles and
     * shows each image in the other's place.
     */
    public ThemeDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull AdContainerView adContainer,
            @NonNull AppCompatImageView closeIV,
            @NonNull AppCompatTextView descTV,
            @NonNull AppCompatImageView iconIV,
            @NonNull AppCompatImageView ivDownloadComplete,
            @NonNull ProgressBar loadingBar,
            @NonNull AppCompatTextView nameTV,
            @NonNull ProgressBar pbDownloadPercent,
            @NonNull AppCompatImageView promotionIV,
            @NonNull AppCompatTextView tvAction,
            @NonNull AppCompatImageView tvDownload,
            @NonNull AppCompatTextView tvDownloadPercent,
            @NonNull AppCompatTextView tvSubscribeDownload) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.closeIV = closeIV;
        this.descTV = descTV;
        this.iconIV = iconIV;
        this.ivDownloadComplete = ivDownloadComplete;
        this.loadingBar = loadingBar;
        this.nameTV = nameTV;
        this.pbDownloadPercent = pbDownloadPercent;
        this.promotionIV = promotionIV;
        this.tvAction = tvAction;
        this.tvDownload = tvDownload;
        this.tvDownloadPercent = tvDownloadPercent;
        this.tvSubscribeDownload = tvSubscribeDownload;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
