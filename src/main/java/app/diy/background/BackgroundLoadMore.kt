/*
 * Fetches the next page of DIY backgrounds and appends it to the view model's items list. If the
 * page opens with a BackgroundTitle whose key matches the last title already in the list, that
 * repeated heading is dropped. Any exception while merging falls back to a plain append, and
 * isFirstLoad is cleared afterwards.
 */
package app.diy.background

import com.quaberia.diy.theme.res.bg.model.BackgroundTitle
import com.bralerix.data.model.Item

class BackgroundLoadMore(
    private val viewModel: BackgroundViewModel
) {
    suspend fun loadMore() {
        val diyItems = viewModel.fetchDiyBackgrounds()

        val liveData = viewModel.items

        // 获取当前列表数据
        val existingList = liveData.getValue()
        // 当前没有数据或数据为空
        if (existingList == null || existingList.isEmpty()) {
            // With nothing shown yet, the fetched page replaces the list as it is.
            liveData.setValue(diyItems)
        } else {
            // Merging works on a copy, so setValue always receives a new list instance.
            val mutableCombinedList = existingList.toMutableList()
            val hasNewItems = !diyItems.isEmpty()
            if (!hasNewItems) {
                // An empty page still republishes the existing items unchanged.
                liveData.setValue(mutableCombinedList)
            } else {
                if (mutableCombinedList.isEmpty()) {
                    mutableCombinedList.addAll(diyItems)
                    liveData.setValue(mutableCombinedList)
                } else {
                    try {
                        // Find the last section title already shown
                        val iterator = mutableCombinedList.listIterator(mutableCombinedList.size)
                        var lastTitleItem: Any? = null
                        while (iterator.hasPrevious()) {
                            val item = iterator.previous()
                            if (item is BackgroundTitle) {
                                lastTitleItem = item
                                break
                            }
                        }

                        val lastTitle = lastTitleItem as? BackgroundTitle
                        // A title with an empty key counts as no title, so no duplicate check is
                        // done.
                        val hasTitleKey = lastTitle != null && lastTitle.key.length != 0

                        if (hasTitleKey) {
                            val lastTitleKey = lastTitle?.key
                            val firstNewItem = diyItems.firstOrNull()
                            val firstNewTitle = firstNewItem as? BackgroundTitle
                            // If the page does not start with a title, firstNewTitle?.key is null
                            // and cannot match the non-empty lastTitleKey; for example, the list
                            // ends under title "A" and the page is [title A, x, y], so only x and
                            // y are appended.
                            val sameTitle = lastTitleKey == firstNewTitle?.key

                            // Skip the repeated title at the head of the new page
                            if (sameTitle) {
                                // The page is known to be non-empty here, so subList(1, size)
                                // drops only the repeated title.
                                val filteredList = diyItems.subList(1, diyItems.size)
                                mutableCombinedList.addAll(filteredList)
                                liveData.setValue(mutableCombinedList)
                            } else {
                                mutableCombinedList.addAll(diyItems)
                                liveData.setValue(mutableCombinedList)
                            }
                        } else {
                            mutableCombinedList.addAll(diyItems)
                            liveData.setValue(mutableCombinedList)
                        }
                    } catch (ignored: Exception) {
                        mutableCombinedList.addAll(diyItems)
                        liveData.setValue(mutableCombinedList)
                    }
                }
            }
        }

        // Runs on every path, including the empty-page one.
        viewModel.isFirstLoad = false
    }
}
