package ui.image

/** The wallpaper lists' name for [ui.helpers.RoundedCornersTransform]. */
class RoundedCornersTransform(radius: Int) : ui.helpers.RoundedCornersTransform(radius)
