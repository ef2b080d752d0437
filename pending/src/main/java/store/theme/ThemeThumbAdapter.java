package store.theme;

import ui.helpers.WallpaperFragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import b1.g;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.ui.store.threedimen.model.ThreeDimenThumb;

import i1.q_2;

import java.util.ArrayList;

import p1.j_2;
import ro.ThemeThumbViewHolder;

/**
 * Shows 3D theme thumbnails. The thumbs, inflater and context fields must be set before the list
 * is shown, because nothing here checks them for null.
 */
public final class ThemeThumbAdapter extends RecyclerView.Adapter {
    public ArrayList thumbs;
    public LayoutInflater inflater;
    public Context context;

    @Override
    public int getItemCount() {
        return thumbs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThemeThumbViewHolder viewHolder = (ThemeThumbViewHolder) holder;
        // Every entry must be a ThreeDimenThumb, or this cast throws ClassCastException.
        ThreeDimenThumb thumb = (ThreeDimenThumb) thumbs.get(position);
        // A new listener is made on every bind, so it holds this row's own thumb and position.
        ThemeThumbClickListener listener = new ThemeThumbClickListener(this, thumb, position);
        ((RequestBuilder) ((RequestBuilder) Glide.with(viewHolder.itemView.getContext())
                .load(thumb.getCover())
                .y(R.drawable.promotion_theme_placeholder))
                .j(R.drawable.promotion_theme_placeholder))
                .Q_2(new j_2()
                        .J(new g<>(
                                        new q_2(),
                                        new WallpaperFragment(viewHolder.position)
                                ),
                                true))
                .V(viewHolder.imageView);
        viewHolder.itemView.setOnClickListener(listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.item_theme_thumb, parent, false);
        return new ThemeThumbViewHolder(view);
    }
}
