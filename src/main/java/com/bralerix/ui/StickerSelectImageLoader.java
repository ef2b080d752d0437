/*
 * Loads the sticker file path held by a selection adapter into its image view with Glide,
 * triggered when the ratio view reports a size.
 */
package com.bralerix.ui;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.widget.RatioImageView;

public final class StickerSelectImageLoader implements RatioImageView.SizeChangedListener {
    public final Sticker2SelectStickerActivity.StickerSelectAdapter holder;
    public final Drawable placeholder;

    public StickerSelectImageLoader(Sticker2SelectStickerActivity.StickerSelectAdapter stickerSelectAdapter, Drawable drawable) {
        this.holder = stickerSelectAdapter;
        this.placeholder = drawable;
    }

    @Override
    public final void onSizeChanged(RatioImageView imageView, int width, int height) {
        Drawable drawable = this.placeholder;
        // The override matches the reported size, so each size report starts a new request. The
        // one drawable covers both loading and error.
        Glide.with(imageView.getContext()).load(this.holder.sticker.path)
                .apply(new RequestOptions().centerCrop().placeholder(drawable).error(drawable).override(width, height))
                .into(this.holder.imageView);
    }
}
