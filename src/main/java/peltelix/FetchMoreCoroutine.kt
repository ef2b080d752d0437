/*
 * Fetches the next page of 20 items, shows a loading marker while waiting, then appends the new
 * page.
 */
package peltelix

import com.bralerix.ui.britenix.list.BritenixBaseItem
import app.data.remote.BritenixRepository

suspend fun BritenixListViewModel.fetchMore(){
    val temp = listDataAlias.value
    if (temp != null) {
        fetching=true
        val newData = ArrayList<BritenixBaseItem>(temp)
        newData.add(LoadingMarkerItem())
        listData.value = newData
    }
    val list = BritenixRepository.getOnlineBritenixList(keyword, typeCode, offset, 20)
    // An empty page sets offset to -1, so later load() calls do nothing.
    offset = if (list.isEmpty()) -1 else offset + list.size
    listData.value = wrapperViewData(list,typeCode)
    fetching = false
}
