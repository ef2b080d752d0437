package ui.helpers

/** The emoticon content icons' name for [RoundedCornersTransform]. */
class CornerTransform(radius: Int) : RoundedCornersTransform(radius)
