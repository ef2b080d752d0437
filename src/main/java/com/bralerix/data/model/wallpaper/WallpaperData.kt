package com.bralerix.data.model.wallpaper

/** One page of wallpapers as the server pages them: its sections, and the offset of the next page. */
data class WallpaperData(
    val title: String?,
    val sections: List<WallpaperSection>,
    val offset: Int,
)
