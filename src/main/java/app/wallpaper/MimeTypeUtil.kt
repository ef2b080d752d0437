package app.wallpaper

/** Track and codec mime types: ExoPlayer's MimeTypes. */
typealias MimeTypeUtil = com.google.android.exoplayer2.util.MimeTypes
