/*
 * One titled, keyed group of wallpapers within a page's sections.
 */
package com.bralerix.data.model.wallpaper

data class WallpaperSection(
    val title: String?,
    val key: String?,
    val items: List<Wallpaper>,
)
