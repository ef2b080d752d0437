/*
 * Loads a create-sticker item's uri with Glide once the image view reports its size, decoding at
 * exactly that width and height.
 */
package com.bralerix.ui;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.widget.RatioImageView;

public final class StickerImageLoader implements RatioImageView.SizeChangedListener {
    public final Sticker2CreateStickerActivity.CreateStickerItem holder;
    public final Drawable placeholder;

    public StickerImageLoader(Sticker2CreateStickerActivity.CreateStickerItem createStickerItem, Drawable drawable) {
        this.holder = createStickerItem;
        this.placeholder = drawable;
    }

    @Override
    public final void onSizeChanged(RatioImageView imageView, int width, int height) {
        Drawable drawable = this.placeholder;
        // Center-crops into the item's image view. The same drawable serves as placeholder and
        // error image, so a failed load looks like one still pending.
        Glide.with(imageView.getContext()).load(this.holder.uri)
                .apply(new RequestOptions().centerCrop().placeholder(drawable).error(drawable).override(width, height))
                .into(this.holder.imageView);
    }
}
