package app.wallpaper

/** The media code's byte reader is ExoPlayer's; ByteReader is the same class under its other name. */
typealias ParsableByteArray = com.google.android.exoplayer2.util.ParsableByteArray

typealias ByteReader = com.google.android.exoplayer2.util.ParsableByteArray
