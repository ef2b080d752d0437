/*
 * Lets the wallpaper code name ExoPlayer's FlagSet without its package.
 */
package app.wallpaper

typealias FlagSet = com.google.android.exoplayer2.util.FlagSet
