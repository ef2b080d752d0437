package app.sticker3

/**
 * The sticker panels' track callback. A panel holds it weakly; while one is set, the panel reads
 * its layout name when its content is ready.
 */
interface WallpaperDetailViewModel
