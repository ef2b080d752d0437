package com.bralerix.utils.app;

import android.graphics.Typeface;

/**
 * Typeface variants.
 */
public final class TypefaceUtils {

    private TypefaceUtils() {
    }

    /** A new regular-style typeface of the same family, so it is not the shared default instance. */
    public static Typeface wrapTypeface(Typeface typeface) {
        return Typeface.create(typeface, Typeface.NORMAL);
    }

    public static Typeface toBold(Typeface typeface) {
        return Typeface.create(typeface, Typeface.BOLD);
    }
}
