package stickercontent

/** Where a sticker pack stands on its way into the keyboard: to download, downloading, downloaded, added. */
enum class PackSaveState {
    DOWNLOAD,
    DOWNLOADING,
    DOWNLOADED,
    ADDED,
}
