/*
 * Looks up the cell's SingleThemeView once, when the holder is built. themeView is null if the
 * given layout has no theme_view id.
 */
package ui.theme;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.widget.SingleThemeView;
import com.ikeyboard.theme.silver.pink.minny.R;

/** A theme cell of a theme grid (R.layout.item_theme_single). */
public final class SingleThemeViewHolder extends RecyclerView.ViewHolder {

    public final SingleThemeView themeView;

    public SingleThemeViewHolder(@NonNull View itemView) {
        super(itemView);
        themeView = itemView.findViewById(R.id.theme_view);
    }
}
