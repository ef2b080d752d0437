package com.bralerix.menu.model;

import androidx.annotation.NonNull;

import com.kika.kikaguide.moduleBussiness.theme.model.Theme;

/** A menu card for a theme offered online. */
public final class OnlineThemeItem implements Item {

    private final Theme theme;

    public OnlineThemeItem(@NonNull Theme theme) {
        this.theme = theme;
    }

    @NonNull
    public Theme getTheme() {
        return theme;
    }
}
