package app.sticker2

import app.net.headers.StickerRepository

/**
 * Fetches the next page from offset pageIndex and shows the loading item while the request is
 * pending. An empty page sets canLoadMore to false, which makes SwitchRunnable kind 0 stop
 * starting new fetches.
 */
suspend fun fetchMore(vm: StickerListViewModel) {
    vm.updateLoadingItem(true)
    val nativeList =
        if (vm.sourceId.isNotEmpty()) StickerRepository.fetchStickerItems(
            vm.sourceId,
            vm.pageIndex,
        ) else StickerRepository.fetchStickerList(vm.pageIndex)
    vm.updateLoadingItem(false)
    if (nativeList.isEmpty()) {
        vm.canLoadMore = false
        return
    }
    vm.canLoadMore = true
    // The offset advances by the number of items received, in the same way as in fetchInitial.
    vm.pageIndex += nativeList.size
    val wrapList = vm.wrapperListData(nativeList)
    vm.fillAddedState(wrapList)
    // Publishes the wrapped list of this page after fillAddedState has marked it.
    vm._stickerList.value = wrapList
}
