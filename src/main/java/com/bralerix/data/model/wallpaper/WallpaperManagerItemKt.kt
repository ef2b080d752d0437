/*
 * Converts wallpaper lists, SelleDor content and pack content into manager items, building each
 * Wallpaper with an empty Author, Lock.VIDEO and State(1). A null or empty input list gives an
 * empty list.
 */
@file:JvmName("WallpaperManagerItemKt")

package com.bralerix.data.model.wallpaper

import com.kika.kikaguide.moduleBussiness.Lock
import com.bralerix.selledor.data.SelleDorContent
import com.bralerix.data.model.pack.WallContent
import com.bralerix.data.model.pack.WallPackContent

fun List<Wallpaper>?.toManagerItems(): List<WallpaperManagerItem> {
    return if (this.isNullOrEmpty()) {
        emptyList()
    } else {
        map { WallpaperManagerItem(it) }
    }
}

fun List<SelleDorContent>?.toAutoManagerItems(): List<WallpaperManagerItem> {
    return if (this.isNullOrEmpty()) {
        emptyList()
    } else {
        map { WallpaperManagerItem(it.toAutoWallpaper()) }
    }
}

fun List<WallPackContent>?.toPackManagerItems(): List<WallpaperManagerItem> {
    return if (this.isNullOrEmpty()) {
        emptyList()
    } else {
        // Each pack adds zero, one or two items, with lock content before wall content, so a pack
        // with both yields two adjacent entries.
        val result = mutableListOf<WallpaperManagerItem>()
        forEach {
            it.lockContent?.let { lockContent ->
                val lockWallpaper = lockContent.toWallpaper()
                // packInfo is set after construction; true marks the entry built from lockContent,
                // and a null pack key becomes an empty string.
                lockWallpaper.packInfo = PackInfo(it.key.orEmpty(), true)
                result.add(WallpaperManagerItem(lockWallpaper))
            }
            it.wallContent?.let { wallContent ->
                val wallpaper = wallContent.toWallpaper()
                wallpaper.packInfo = PackInfo(it.key.orEmpty(), false)
                result.add(WallpaperManagerItem(wallpaper))
            }
        }
        result
    }
}

fun SelleDorContent.toAutoWallpaper(): Wallpaper {
    // key and url pass through unchanged, unlike title, which is guarded with orEmpty.
    return Wallpaper(key, title.orEmpty(), 7, WallpaperResContent(), url, Author(), Lock.VIDEO, State(1))
}

fun WallContent.toWallpaper(): Wallpaper {
    return Wallpaper(key.orEmpty(), title.orEmpty(), 0, WallpaperResContent(imageUrl), imageUrl.orEmpty(), Author(), Lock.VIDEO, State(1))
}
