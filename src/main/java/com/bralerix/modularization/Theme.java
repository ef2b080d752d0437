package com.bralerix.modularization;

import android.graphics.Typeface;

/**
 * The keyboard's side of APK themes: the typeface the applied theme brings (or the user gave it),
 * null when it has none.
 */
public final class Theme {

    private static final Theme INSTANCE = new Theme();

    private volatile Typeface themeFontType;

    public static Theme getInstance() {
        return INSTANCE;
    }

    /** APK themes are read through the package manager, which every device here has. */
    public static boolean isSupport() {
        return true;
    }

    public Typeface getThemeFontType() {
        return themeFontType;
    }

    public void setThemeFontType(Typeface typeface) {
        themeFontType = typeface;
    }

    private Theme() {
    }
}
