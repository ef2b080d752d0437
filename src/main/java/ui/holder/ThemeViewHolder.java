/*
 * RecyclerView holder for a theme row that finds its cover image and name text once at
 * construction, so binding only sets their content.
 */
package ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.silver.pink.minny.R;

public final class ThemeViewHolder extends RecyclerView.ViewHolder {
    public static final int TYPE_NONE = 0;
    public final ImageView cover;
    public final TextView name;
    public ThemeViewHolder(View itemView) {
        super(itemView);
        cover = itemView.findViewById(R.id.cover);
        name = itemView.findViewById(R.id.name);
    }
}
