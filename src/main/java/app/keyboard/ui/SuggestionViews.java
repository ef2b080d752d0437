/*
 * Reads the suggestion strip's height in pixels from a dimension resource, and sets a panel's
 * background to the drawable the theme manager returns for the strip.
 */
package app.keyboard.ui;

import android.content.Context;
import android.view.View;

import com.ikeyboard.theme.silver.pink.minny.R;

import app.analytics2.ThemeManager;

/**
 * The suggestion strip's height and its themed background.
 */
public final class SuggestionViews {

    public static int getStripHeight(Context context) {
        // getDimensionPixelSize converts the dimension to a whole number of pixels, ready for
        // layout parameters.
        return context.getResources().getDimensionPixelSize(R.dimen.suggestions_strip_height);
    }

    public static void applyStripBackground(View panel) {
        panel.setBackground(ThemeManager.Holder.INSTANCE.getDrawable("suggestionStripBackground"));
    }
}
