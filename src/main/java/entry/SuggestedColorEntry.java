/*
 * Toolbar entry that tints its image button with the theme's cached suggested colour as a
 * single-state tint list. On tap it runs a ToolbarClickListener built with code 2, and a new
 * listener is made on each bind.
 */
package entry;

import android.content.res.ColorStateList;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

import app.analytics2.ThemeManager;
import zallerio.ToolbarClickListener;

public class SuggestedColorEntry extends EntryBinder {
    @Override
    public final void bind(EntryModel model) {
        AppCompatImageView iv = (AppCompatImageView) holder.findView(R.id.entry_image_button).view;
        ColorStateList csl = ColorStateList.valueOf(ThemeManager.BelteTra.INSTANCE.cache.getColor(0, "colorSuggested"));
        ImageViewCompat.setImageTintList(iv, csl);
        holder.setClickListener(new ToolbarClickListener(2));
    }
}
