/*
 * Holds direct references to the views of a sticker detail screen, so callers reach each one
 * through a typed final field instead of looking it up again. The public constructor is the only
 * way to build an instance, so whoever creates it must already have found every view. The fields
 * then stay fixed for the object's life, and getRoot returns the same FrameLayout that was passed
 * in as rootView.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.bralerix.plugin.ad.AdContainerView;

/** Binds R.layout.activity_sticker_detail; getRoot returns the FrameLayout. */
public final class StickerDetailBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout actionContainer;

    /**
     * Typed as AdContainerView rather than a plain View, so callers can use that class's own
     * methods without a cast.
     */
    @NonNull
    public final AdContainerView adContainer;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final AppCompatImageView ivShare;

    /**
     * A plain ProgressBar; its progress is measured against its max, which is 100 unless it is set
     * otherwise.
     */
    @NonNull
    public final ProgressBar pbDownloadPercent;

    @NonNull
    public final RecyclerView rvList;

    /**
     * Typed as AppCompatButton, which extends TextView, so both text and click listeners apply to
     * it, to tvDownload and to tvUnlock.
     */
    @NonNull
    public final AppCompatButton tvApply;

    @NonNull
    public final AppCompatButton tvDownload;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatButton tvUnlock;

    /**
     * No null checks run here; the NonNull annotations only state the contract, so a null that is
     * passed in is stored as is.
     */
    public StickerDetailBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout actionContainer,
        @NonNull AdContainerView adContainer, @NonNull AppCompatImageView ivClose,
        @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivShare,
        @NonNull ProgressBar pbDownloadPercent, @NonNull RecyclerView rvList,
        @NonNull AppCompatButton tvApply, @NonNull AppCompatButton tvDownload,
        @NonNull AppCompatTextView tvTitle, @NonNull AppCompatButton tvUnlock) {
        this.rootView = rootView;
        this.actionContainer = actionContainer;
        this.adContainer = adContainer;
        this.ivClose = ivClose;
        this.ivIcon = ivIcon;
        this.ivShare = ivShare;
        this.pbDownloadPercent = pbDownloadPercent;
        this.rvList = rvList;
        this.tvApply = tvApply;
        this.tvDownload = tvDownload;
        this.tvTitle = tvTitle;
        this.tvUnlock = tvUnlock;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
