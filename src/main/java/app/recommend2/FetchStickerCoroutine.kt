/*
 * Loads sticker items for the key, wraps each as a StickerResViewItem with false, lets the view
 * model mark added ones, drops those matched by ConfiguredAction(7) and publishes at most ten
 * through appendMoreItem.
 */
package app.recommend2

import com.bralerix.ui.list.StickerResViewItem
import app.net.headers.StickerRepository
import wallpaper.ConfiguredAction

suspend fun fetchStickerCoroutine(stickerKey: String, viewModel: RecommendViewModel) {
    val list = StickerRepository.fetchStickerItems(stickerKey)
    // An empty result leaves stickerLiveData unchanged.
    if (list.isEmpty()) return
    val stickerResViewItems = list.map { next -> StickerResViewItem(next, false) }
    val copy = stickerResViewItems.toMutableList()
    viewModel.updateAddedStatus(copy)
    copy.removeAll(ConfiguredAction(7))
    viewModel.stickerLiveData.value = viewModel.appendMoreItem(copy.take(10))
}
