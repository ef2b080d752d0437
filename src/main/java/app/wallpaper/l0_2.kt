package app.wallpaper

/** The media code's SDK level, read from Java as l0_2.a (the same value as MediaUtil.sdkInt). */
object l0_2 {
    @JvmField
    val a: Int = MediaUtil.sdkInt
}
