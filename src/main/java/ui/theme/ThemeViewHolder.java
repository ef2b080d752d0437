package ui.theme;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics2.ThemeBase;
import com.bralerix.widget.LocalThemeView;
import com.ikeyboard.theme.silver.pink.minny.R;

/**
 * A theme cell of the local theme list (R.layout.theme_local_lits_child_item). A click on the
 * cell goes to {@link #listener} with the theme last bound.
 */
public final class ThemeViewHolder extends RecyclerView.ViewHolder {

    /** Hears a click on a theme cell. */
    public interface ItemClickListener {
        void onItemClick(LocalThemeView view, ThemeBase theme);
    }

    public final LocalThemeView themeView;
    public ItemClickListener listener;
    private ThemeBase theme;

    public ThemeViewHolder(@NonNull View itemView) {
        super(itemView);
        themeView = itemView.findViewById(R.id.theme_view);
        themeView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(themeView, theme);
            }
        });
    }

    /** Shows the theme at this position; in edit mode the cell shows its action button. */
    public void bind(ThemeBase theme, boolean editMode, int position) {
        this.theme = theme;
        themeView.setTheme(theme);
        themeView.setEditMode(editMode);
    }
}
