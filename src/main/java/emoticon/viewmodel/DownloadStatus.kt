package emoticon.viewmodel

/** The state of an emoticon pack's action: to download, downloading, to add, added. */
enum class DownloadStatus {
    DOWNLOAD,
    DOWNLOADING,
    ADD,
    ADDED,
}
