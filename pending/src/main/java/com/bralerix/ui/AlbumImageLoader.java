package com.bralerix.ui;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bralerix.widget.RatioImageView;

/**
 * Loads the album item's image once the ratio view reports its size.
 */
public final class AlbumImageLoader implements RatioImageView.SizeChangedListener {
    public final Sticker2SelectAlbumActivity.AlbumItem holder;
    public final Drawable placeholder;

    public AlbumImageLoader(Sticker2SelectAlbumActivity.AlbumItem albumItem, Drawable drawable) {
        this.holder = albumItem;
        this.placeholder = drawable;
    }

    @Override
    public final void onSizeChanged(RatioImageView imageView, int width, int height) {
        // A new request starts on every size change, passing the same placeholder drawable and the
        // reported width and height.
        com.bumptech.glide.l_2 requestManager = Glide.f(imageView.getContext());
        com.bumptech.glide.k_2<Drawable> requestBuilder = requestManager.j(this.holder.image.uri);
        p1.a_2 options = (p1.j_2) new p1.j_2().c();
        Drawable drawable = this.placeholder;
        requestBuilder.Q_2(((p1.j_2) ((p1.j_2) options.z(drawable)).k(drawable)).x(width, height)).V(this.holder.imageView);
    }
}
