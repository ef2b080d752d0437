package app.ui.util

/**
 * 缩放和平移的变换。
 */
data class Transform(val scale: Float, val dx: Float, val dy: Float)
