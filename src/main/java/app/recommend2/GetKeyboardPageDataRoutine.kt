/*
 * Loads the recommend page's layout sections and, for each non-empty section, uses the type of its
 * first item to choose which content to load into the view model. Each section's type and title is
 * posted first. Sticker, text-art, theme and cool-font sections store their key on the view model
 * and start their own coroutine. A section of type 0 only publishes its key. The text-art and
 * theme loads use a loading flag so that a second load does not start while one is still running.
 */
package app.recommend2

import androidx.lifecycle.viewModelScope
import app.data.remote.BritenixRepository
import app.data.remote.ResourceRepository
import com.bralerix.data.model.ThemeItem
import com.bralerix.data.model.dataset.toLayoutList
import com.bralerix.data.model.dataset.toThemeList
import kotlinx.coroutines.launch

/**
 * Loads the sections of the "recommend" page and starts loading the content of each section
 * according to the type of its first item.
 */
fun RecommendViewModel.getKeyboardPageData() {
    // viewModelScope cancels this work when the view model is cleared, and it runs on the main
    // thread, so the LiveData values below can be set directly.
    viewModelScope.launch {
        val sections = ResourceRepository.getPageSections("recommend")
        // With no sections, nothing is posted and every LiveData keeps its previous value.
        if (sections.isEmpty()) return@launch
        // A null layout list, or a section with null or empty items, is skipped silently.
        sections.toLayoutList().layoutList?.forEach { item ->
            item.items?.apply {
                if (size > 0) {
                    get(0).apply {
                        // This is set once per section, so active observers receive each section's
                        // pair in turn.
                        typeAndTitleLiveData.value = type to item.title
                        val keyOrEmpty = key ?: ""
                        when (type) {
                            // sticker
                            10 -> {
                                stickerKey = key
                                // A nested launch lets each section's fetch run on its own instead
                                // of holding up the loop over later sections.
                                viewModelScope.launch {
                                    fetchStickerCoroutine(keyOrEmpty, this@getKeyboardPageData)
                                }
                            }
                            // text art
                            8 -> {
                                talleTorKey = keyOrEmpty
                                // The fetch is skipped if the previous one has not finished or the
                                // key is empty.
                                if (talleTorLoading.not() && talleTorKey.isNotEmpty()) {
                                    talleTorLoading = true
                                    viewModelScope.launch {
                                        val talleTor =
                                            BritenixRepository.getOnlineBritenixList(talleTorKey, 2, 0, 10)
                                        // At most 10 results are kept; for example, 15 results
                                        // become 10 items plus a trailing More item.
                                        talleTorLiveData.value =
                                            if (talleTor.size > 10) appendMoreItem(talleTor.subList(0, 10)) else appendMoreItem(
                                                talleTor
                                            )
                                        talleTorLoading = false
                                    }
                                }
                            }
                            // theme
                            6 -> {
                                themeKey = key ?: ""
                                // The offset is reset for each theme section, so this load always
                                // starts from the first page.
                                themeOffset = 0
                                if (themeLoading.not() && themeKey.isNotEmpty()) {//加载前10条哦
                                    themeLoading = true
                                    viewModelScope.launch {
                                        val array = ResourceRepository.getPageItems(themeOffset, 20, themeKey)
                                        // The offset advances by the number of raw items returned,
                                        // such as 20, even though only 10 are shown below.
                                        themeOffset += array.size
                                        // The loading flag must be cleared before the early
                                        // return, or later theme loads would never start.
                                        if (array.isEmpty()) {
                                            themeLoading = false
                                            return@launch
                                        }
                                        // At most 10 themes are shown, followed by a More item; a
                                        // null theme list shows nothing at all.
                                        themeLiveData.value = appendMoreItem(
                                            (array.toThemeList().themeList?.map {
                                                ThemeItem(it)
                                            } ?: emptyList()).take(10)
                                        )
                                        themeLoading = false
                                    }
                                }
                            }
                            // cool font
                            7 -> {
                                fontKey = key
                                viewModelScope.launch {
                                    fetchZalleRioCoroutine(key, this@getKeyboardPageData)
                                }
                            }
                            0 -> {
                                keyLiveData.value = key
                            }
                        }
                    }
                }
            }

        }
    }
}
