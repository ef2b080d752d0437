package androidx.core.content.res

import sticker.preview.StickerPreviewFragment

/**
 * A posted step under an AndroidX name that no served package holds, written from its caller: it
 * turns the sticker preview's banner to the sticker at index, without scrolling through the others.
 * The banner's first page is its loop copy of the last sticker, so the sticker at index is page index + 1.
 */
class BannerPageAction(private val index: Int, private val fragment: StickerPreviewFragment) : Runnable {
    override fun run() {
        fragment.realBinding?.banner?.setCurrentItem(index + 1, false)
    }
}
