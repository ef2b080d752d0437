package app.gesture

/** How a swipe is read: the distance it takes (dp), its speed factor, and whether it runs reversed. */
class SwipeConfig(val threshold: Int, val sensitivity: Float, val reversed: Boolean)
