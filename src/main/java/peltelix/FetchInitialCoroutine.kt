/*
 * Loads the first page. When no keyword is set, the category key for typeCode is fetched first.
 * Loading and empty flags are set around each step.
 */
package peltelix

import app.data.remote.BritenixRepository
import app.britenix.BritenixType

suspend fun BritenixListViewModel.fetchInitial(){
    loadingLiveData.value=true
    emptyLiveData.value=false
    // With no keyword, the category key for typeCode is fetched first. An unknown typeCode falls
    // back to BRITENIX.
    if (keyword.isEmpty()) {
        val type = BritenixType.values().find { it.code == typeCode } ?: BritenixType.BRITENIX
        val category: String = when (type) {
            BritenixType.BRITENIX -> "britenix"
            BritenixType.TEXT_ART -> "talletor"
            BritenixType.QUOTE -> "quote"
        }
        // A null key becomes an empty string, so the next check reports the list as empty. It does
        // not try a fetch.
        keyword = BritenixRepository.getOnlineBritenixCategory(type, category).key ?: ""
    }
    if (keyword.isEmpty()) {
        loadingLiveData.value=false
        emptyLiveData.value=true
        return
    }
    // Asks for 20 items starting at offset. When offset is 0, this is the first page.
    val list = BritenixRepository.getOnlineBritenixList(keyword, typeCode, offset, 20)
    loadingLiveData.value=false
    if (list.isEmpty()) {
        emptyLiveData.value=true
    } else {
        // A positive offset makes the next load() call go to fetchMore instead of fetching again.
        offset += list.size
        listData.value=wrapperViewData(list,typeCode)
    }
}
