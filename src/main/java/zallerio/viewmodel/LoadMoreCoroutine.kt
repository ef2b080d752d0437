package zallerio.viewmodel

import com.bralerix.data.model.Item

/**
 * Fetches the next page and posts it to moreItems, with ads inserted or as an empty list, then
 * clears the loading flag that loadMore set.
 */
internal suspend fun runLoadMore(viewModel: ZalleRioListViewModel) {
    val fetched = viewModel.fetchItems()
    if (fetched.isEmpty()) {
        viewModel.moreItems.setValue(arrayListOf())
    } else {
        val newList = arrayListOf<Item>()
        newList.addAll(fetched)
        viewModel.moreItems.setValue(viewModel.insertAds(newList))
    }
    viewModel.loading = false
}
