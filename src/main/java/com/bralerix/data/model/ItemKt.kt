/*
 * Wraps each wallpaper or theme in its own list item; a null or empty wallpaper list yields an
 * empty list.
 */
@file:JvmName("ItemKt")

package com.bralerix.data.model

import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import com.bralerix.data.model.wallpaper.Wallpaper

fun List<Wallpaper>?.toItems(): List<Item> {
    if (this.isNullOrEmpty()) {
        return emptyList()
    }
    return map {
        WallpaperItem(it)
    }
}

fun List<Theme>.toThemeItems(): List<ThemeItem> {
    return map {
        ThemeItem(it)
    }
}
