/*
 * A Glide request listener that makes the holder's container visible once an image has loaded. A
 * failed load leaves the container as it was.
 */
package theme.customize;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

public final class ImageLoadListener implements RequestListener<Drawable> {

    public final ButtonViewHolder holder;

    public ImageLoadListener(final ButtonViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        holder.container.setVisibility(View.VISIBLE);
        // Returning false lets Glide go on to set the drawable on the target itself.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false here also leaves failure handling to Glide, such as showing an error
        // drawable if the request has one.
        return false;
    }
}
