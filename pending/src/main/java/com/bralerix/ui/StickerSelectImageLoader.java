package com.bralerix.ui;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bralerix.widget.RatioImageView;

/**
 * Loads the selected sticker's image once the ratio view reports its size.
 */
public final class StickerSelectImageLoader implements RatioImageView.SizeChangedListener {
    public final Sticker2SelectStickerActivity.StickerSelectAdapter holder;
    public final Drawable placeholder;

    public StickerSelectImageLoader(Sticker2SelectStickerActivity.StickerSelectAdapter stickerSelectAdapter, Drawable drawable) {
        this.holder = stickerSelectAdapter;
        this.placeholder = drawable;
    }

    @Override
    public final void onSizeChanged(RatioImageView imageView, int width, int height) {
        // A new request starts on every size change, loading the sticker's file path with the same
        // placeholder drawable and the reported width and height.
        com.bumptech.glide.l_2 glide = Glide.f(imageView.getContext());
        com.bumptech.glide.k_2<Drawable> requestBuilder = glide.j(this.holder.sticker.path);
        p1.a_2 options = (p1.j_2) new p1.j_2().c();
        Drawable drawable = this.placeholder;
        requestBuilder.Q_2(((p1.j_2) ((p1.j_2) options.z(drawable)).k(drawable)).x(width, height)).V(this.holder.imageView);
    }
}
