/*
 * Loads an album item's image with Glide once its ratio image view reports a size, so the request
 * decodes at exactly that width and height.
 */
package com.bralerix.ui;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.widget.RatioImageView;

public final class AlbumImageLoader implements RatioImageView.SizeChangedListener {
    public final Sticker2SelectAlbumActivity.AlbumItem holder;
    public final Drawable placeholder;

    public AlbumImageLoader(Sticker2SelectAlbumActivity.AlbumItem albumItem, Drawable drawable) {
        this.holder = albumItem;
        this.placeholder = drawable;
    }

    @Override
    public final void onSizeChanged(RatioImageView imageView, int width, int height) {
        Drawable drawable = this.placeholder;
        // Center-crops into the item's own image view. The one drawable serves as both placeholder
        // and error image, so a failed load looks the same as a pending one.
        Glide.with(imageView.getContext()).load(this.holder.image.uri)
                .apply(new RequestOptions().centerCrop().placeholder(drawable).error(drawable).override(width, height))
                .into(this.holder.imageView);
    }
}
