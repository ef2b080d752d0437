/*
 * Binds a list of 3D theme thumbnails into a RecyclerView. Each row inflates item_theme_thumb and
 * loads the cover with Glide, showing one placeholder both while loading and on error. The image
 * is center-cropped and then passed through WallpaperFragment with the holder's radius. A tap is
 * handled by ThemeThumbClickListener. The public thumbs, inflater and context fields must be set
 * before the adapter is used.
 */
package store.theme;

import ui.helpers.WallpaperFragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.ui.store.threedimen.model.ThreeDimenThumb;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;

import com.bumptech.glide.request.RequestOptions;
import viewholder.ThemeThumbViewHolder;

public final class ThemeThumbAdapter extends RecyclerView.Adapter {
    /**
     * Raw list; onBindViewHolder casts each element to ThreeDimenThumb, so any other type fails
     * there.
     */
    public ArrayList thumbs;
    public LayoutInflater inflater;
    public Context context;

    @Override
    public int getItemCount() {
        // Throws if thumbs was never assigned.
        return thumbs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThemeThumbViewHolder viewHolder = (ThemeThumbViewHolder) holder;
        ThreeDimenThumb thumb = (ThreeDimenThumb) thumbs.get(position);
        // Each bind creates a new listener holding the current position, which replaces the
        // listener on a recycled row.
        ThemeThumbClickListener listener = new ThemeThumbClickListener(this, thumb, position);
        ((RequestBuilder) ((RequestBuilder) Glide.with(viewHolder.itemView.getContext())
                .load(thumb.getCover())
                .placeholder(R.drawable.promotion_theme_placeholder))
                .error(R.drawable.promotion_theme_placeholder))
                .apply(new RequestOptions()
                        .transform(new MultiTransformation<>(
                                        new CenterCrop(),
                                        new WallpaperFragment(viewHolder.radius)
                                )))
                .into(viewHolder.thumbView);
        viewHolder.itemView.setOnClickListener(listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView can attach the view itself.
        View view = inflater.inflate(R.layout.item_theme_thumb, parent, false);
        return new ThemeThumbViewHolder(view);
    }
}
