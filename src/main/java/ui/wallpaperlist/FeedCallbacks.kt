package ui.wallpaperlist

/** Called with a feed item, such as a puzzle template that was clicked. */
typealias ItemCallback = (Any?) -> Unit

/** Called with an adapter position. */
typealias PositionCallback = (Any?) -> Unit
