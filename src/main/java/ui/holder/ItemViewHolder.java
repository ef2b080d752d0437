/*
 * RecyclerView holder with no view lookups; it carries the ThemeItem2 bound to its row.
 */
package ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.category.ThemeItem2;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public static final int TYPE_NONE = 0;
    public ThemeItem2 item;
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
