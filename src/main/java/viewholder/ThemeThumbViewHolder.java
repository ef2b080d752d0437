package viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.silver.pink.minny.R;

/**
 * A theme cover in the store's theme grids (layout item_theme_thumb); radius is the corner radius
 * in pixels the cover is rounded to.
 */
public final class ThemeThumbViewHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbView;
    public final int radius;

    public ThemeThumbViewHolder(View itemView) {
        super(itemView);
        thumbView = itemView.findViewById(R.id.theme_thumb_cover);
        radius = Math.round(8 * itemView.getResources().getDisplayMetrics().density);
    }
}
