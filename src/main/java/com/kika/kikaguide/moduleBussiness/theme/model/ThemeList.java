package com.kika.kikaguide.moduleBussiness.theme.model;

import androidx.annotation.Keep;

import java.util.List;

/** A page of online themes, as the theme list requests return it. */
@Keep
public class ThemeList {
    public List<Theme> themeList;
}
