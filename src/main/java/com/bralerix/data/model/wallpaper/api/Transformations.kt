/*
 * Extension functions that turn page and resource data objects into the Wallpaper,
 * WallpaperSection and WallpaperData models. Null text fields become empty strings, a missing lock
 * becomes Lock(1), and null lists become empty lists.
 */
package com.bralerix.data.model.wallpaper.api

import com.kika.kikaguide.moduleBussiness.Lock
import com.bralerix.data.model.dataset.PageDataset
import com.bralerix.data.model.dataset.PageItem
import com.bralerix.data.model.dataset.PageSectionItem
import com.bralerix.data.model.dataset.ResourceWallpaperData
import com.bralerix.data.model.wallpaper.Author
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.data.model.wallpaper.WallpaperData
import com.bralerix.data.model.wallpaper.WallpaperResContent
import com.bralerix.data.model.wallpaper.WallpaperSection

/**
 * Page items carry no media or author here. content therefore holds only an empty imageUrl, so
 * both isAuto and isLive are false, and the author has an empty name.
 */
fun PageItem.toWallpaper(): Wallpaper {
    return Wallpaper(
        key = key ?: "",
        title = title ?: "",
        type = type,
        content = WallpaperResContent(""),
        thumbUrl = thumbUrl ?: "",
        author = Author(""),
        lock = lock ?: Lock(1),
    )
}

/**
 * Arguments are passed by position, so they must follow WallpaperData's constructor order. Title
 * and offset pass through unchanged.
 */
fun PageDataset.toWallpaperData(): WallpaperData {
    return WallpaperData(
        title,
        sections?.map(PageSectionItem::toWallpaperSection) ?: emptyList(),
        offset
    )
}

/**
 * A section whose items are null becomes an empty section rather than failing.
 */
fun PageSectionItem.toWallpaperSection(): WallpaperSection {
    return WallpaperSection(
        title = title,
        key = key,
        items = items?.map(PageItem::toWallpaper) ?: emptyList()
    )
}

/**
 * Returns null when the wrapper has no item. Otherwise it maps the item like PageItem.toWallpaper
 * but keeps the item's own content and author name when present.
 */
fun ResourceWallpaperData.toWallpaper(): Wallpaper? {
    val item = item ?: return null
    return Wallpaper(
        key = item.key ?: "",
        title = item.title ?: "",
        type = item.type,
        content = item.content ?: WallpaperResContent(""),
        thumbUrl = item.thumbUrl ?: "",
        author = Author(item.author?.name ?: ""),
        lock = item.lock ?: Lock(1)
    )
}
