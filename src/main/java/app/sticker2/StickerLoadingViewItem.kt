/*
 * Footer row that tells the sticker grid whether a page is loading.
 */
package app.sticker2

data class StickerLoadingViewItem(val isLoading: Boolean) : StickerListItem
