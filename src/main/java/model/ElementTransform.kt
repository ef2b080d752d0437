package model

/** Where a physics element is drawn: its offset (-1..1 on each axis) and its rotation angle. */
data class ElementTransform(val x: Float, val y: Float, val angle: Float)
