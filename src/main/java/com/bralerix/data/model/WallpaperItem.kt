/*
 * Wraps one wallpaper as a list Item, compared by that wallpaper.
 */
package com.bralerix.data.model

import com.bralerix.data.model.wallpaper.Wallpaper

data class WallpaperItem(val wallpaper: Wallpaper) : Item
