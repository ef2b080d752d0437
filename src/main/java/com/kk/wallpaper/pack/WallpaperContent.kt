/*
 * Holds what one wallpaper can show, each source optional; isLockWallpaper sits in the class body,
 * so equals, hashCode and copy ignore it.
 */
package com.kk.wallpaper.pack

import android.net.Uri
import androidx.annotation.Keep
import com.kk.parallax3d.model.Parallax
import com.tallatro.jbox2d.BoxElements

/**
 * [bgColor] is background color.
 */
@Keep
data class WallpaperContent(
    val bgColor: Int? = null,
    val imageUri: Uri? = null,
    val videoUri: Uri? = null,

    val boxElements: BoxElements? = null,
    val parallax: Parallax? = null,
) {
    var isLockWallpaper = false
}
