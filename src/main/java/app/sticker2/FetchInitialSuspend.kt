/*
 * Loads the first page into a StickerListViewModel, either by sourceId when one is set or from the
 * general list, and turns the loading flag off before it checks the result.
 */
package app.sticker2

import app.net.headers.StickerRepository

suspend fun fetchInitial(vm: StickerListViewModel) {
    vm._loading.value = true
    vm._refresh.value = false
    // Paging restarts from offset 0, so a new initial load is not affected by any earlier
    // fetchMore calls.
    vm.pageIndex = 0
    val list =
        if (vm.sourceId.isNotEmpty()) StickerRepository.fetchStickerItems(
            vm.sourceId,
            vm.pageIndex,
        ) else StickerRepository.fetchStickerList(vm.pageIndex)
    vm._loading.value = false
    // When the result is empty, the refresh flag is set and the current sticker list is not
    // replaced.
    if (list.isEmpty()) {
        vm._refresh.value = true
        return
    }
    // pageIndex counts items, not pages: if 20 items come back, the next request starts at 20.
    vm.pageIndex += list.size
    val wrapList = vm.wrapperListData(list)
    vm.fillAddedState(wrapList)
    vm._stickerList.value = wrapList
}
