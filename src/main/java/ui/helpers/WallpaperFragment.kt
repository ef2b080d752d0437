package ui.helpers

/** The theme thumbnails' name for [RoundedCornersTransform]: rounds corners by the given pixels. */
class WallpaperFragment(radius: Int) : RoundedCornersTransform(radius)
