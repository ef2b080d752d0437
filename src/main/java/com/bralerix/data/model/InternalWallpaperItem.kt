package com.bralerix.data.model

/** The row for the wallpapers that ship with the app, shown in the wallpaper feed. */
class InternalWallpaperItem : Item
