package theme.customize;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import app.source.DataSource;
import app.image.LoadListener;
import app.thread.LoadError;

import com.bumptech.glide.request.target.Target;

public final class ImageLoadListener implements LoadListener<Drawable> {

    public final ButtonViewHolder holder;

    public ImageLoadListener(final ButtonViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, DataSource dataSource) {
        // The container is shown only once the image is ready; a failed load leaves its visibility
        // unchanged.
        holder.container.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public void onLoadFailed(@Nullable LoadError e, Target target) {
    }
}
