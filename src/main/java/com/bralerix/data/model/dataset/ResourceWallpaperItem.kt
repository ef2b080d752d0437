/*
 * Wallpaper resource record made Parcelable by the Parcelize plugin so it can travel in Intents or
 * Bundles; @Keep stops code shrinking from removing it.
 */
package com.bralerix.data.model.dataset

import android.os.Parcelable
import androidx.annotation.Keep
import com.kika.kikaguide.moduleBussiness.Lock
import com.bralerix.data.model.wallpaper.WallpaperResContent
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ResourceWallpaperItem(
    val title: String?,
    val type: Int,
    val thumbUrl: String?,
    val key: String?,
    val content: WallpaperResContent?,
    val author: ResourceAuthor?,
    val lock: Lock?
) : Parcelable
