package stickerpreview

/** Told when a sticker in a panel is held down, with its position and the file to preview. */
interface StickerPreviewListener {
    fun onPreview(position: Int, gifPath: String?)
}
