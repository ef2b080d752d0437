/*
 * Holds a category key and title, with type defaulting to "wallpaper".
 */
package com.bralerix.data.model.wallpaper

data class WallpaperCategory(
    val key: String,
    val title: String,
    val type: String = "wallpaper"
)
