/*
 * Wraps one installed ThemeBase as a keyboard-menu card; the theme is fixed at construction and
 * getKeyboardTheme returns it unchanged.
 */
package com.bralerix.menu.model;

import androidx.annotation.NonNull;

import app.analytics2.ThemeBase;

/** A menu card for an installed keyboard theme. */
public final class KeyboardThemeItem implements Item {

    private final ThemeBase keyboardTheme;

    public KeyboardThemeItem(@NonNull ThemeBase keyboardTheme) {
        this.keyboardTheme = keyboardTheme;
    }

    @NonNull
    public ThemeBase getKeyboardTheme() {
        return keyboardTheme;
    }
}
