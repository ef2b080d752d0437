/*
 * Loads the first page of themes for viewModel.key, starting at viewModel.offset. The first two
 * themes become one ThemeTopItem banner, and the rest are passed through wrapperItems. The result
 * is posted to _itemsState and the offset advances.
 */
package app.theme.list

import app.net.headers.ResourceRepository
import com.bralerix.data.model.Item
import com.bralerix.data.model.ThemePageItem
import com.bralerix.data.model.ThemeTopItem
import com.bralerix.ui.main.home2.data.HomeBannerConfig

class LoadInitialContinuation(private val viewModel: ThemeList2HotViewModel) {

    suspend fun load() {
        val key = viewModel.key
        val startPos = viewModel.offset
        val themes = ResourceRepository.getThemesByPage(key, startPos)

        // A null or empty page shows the empty state and clears both loading flags, leaving offset
        // unchanged.
        if (themes.isNullOrEmpty()) {
            viewModel._emptyState.value = true
            viewModel._loadingState.value = false
            viewModel.loading = false
            return
        }

        val items = ArrayList<Item>()
        val config: HomeBannerConfig = KeyboardHomeHelper.getConfig()

        val themePageItems = themes.map { theme -> ThemePageItem(theme) }

        // 前两项放入顶部 Banner，其余进入列表
        val bannerThemes = themePageItems.filterIndexed { index, _ -> index <= 1 }
        val contentThemes = themePageItems.filterIndexed { index, _ -> index > 1 }

        if (bannerThemes.isNotEmpty()) {
            items.add(ThemeTopItem(config, bannerThemes))
        }

        val contentItemsWithAds = viewModel.wrapperItems(contentThemes)
        items.addAll(contentItemsWithAds)

        viewModel._itemsState.value = items

        val currentOffset = viewModel.offset
        // The offset grows by every fetched theme, banner ones included, so with 5 themes it goes
        // from 0 to 5.
        viewModel.offset = currentOffset + themes.size

        viewModel._loadingState.value = false
        viewModel.loading = false
    }
}
