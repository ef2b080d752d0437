package com.bralerix.data.model.dataset

import androidx.annotation.Keep

/** The reply to a wallpaper resource request. */
@Keep
data class ResourceWallpaperData(val item: ResourceWallpaperItem?)
