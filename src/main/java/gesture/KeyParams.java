package gesture;

import android.graphics.Typeface;

/**
 * Text sizes of the keys of the current keyboard, in pixels: labels on keys and in key previews;
 * and the keyboard's font (the applied theme's), null for the default.
 */
public final class KeyParams {
    public int labelTextSize;
    public int previewTextSize;
    public Typeface typeface;
}
