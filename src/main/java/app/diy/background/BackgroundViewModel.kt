/*
 * Builds and drives the background list of the DIY theme screen. fetchDiyBackgrounds pages
 * sections from ResourceRepository into title and item rows, and addLocalList then adds local
 * rows: an entry row at the top, then two action rows, the current keyboard theme when its
 * drawable loads, and a bundled custom background when no title existed. Choosing a row runs
 * selectDiyBackground or applyCurrentThemeSelection. Both work in viewModelScope, do file work on
 * the IO dispatcher and post the outcome to downloadResult or saveResult. They share isProcessing
 * and currentResourceUrl, so only one selection coroutine runs at a time.
 */
package app.diy.background

import android.app.Application
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics2.ThemeManager
import app.data.remote.ResourceRepository
import app.theme.action.DiyTrackReporter
import app.theme.bgai.BackgroundCurrentEntry
import app.theme.bgai.BgAiSaveResult
import app.ui.util.ConsumableEvent
import com.kika.kikaguide.moduleBussiness.Lock
import com.quaberia.diy.theme.res.bg.model.BackgroundActionItem
import com.quaberia.diy.theme.res.bg.model.BackgroundCurrentThemeItem
import com.quaberia.diy.theme.res.bg.model.BackgroundTitle
import com.quaberia.diy.theme.res.bg.model.BgCurrentSaveResult
import com.quaberia.diy.theme.res.bg.model.BgDownloadResult
import com.quaberia.diy.theme.res.bg.model.DiyBackgroundItem
import com.quaberia.diy.theme.res.model.DiyItemContent
import com.quaberia.diy.theme.res.model.toDiyBackgroundList
import com.bralerix.data.model.Item
import java.io.File
import keyboard.theme.KeyboardTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BackgroundViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Offset for the next page request; fetchDiyBackgrounds copies it from the response, or sets
     * it to -1 when a page comes back with no sections.
     */
    var nextOffset = 0
    var isFirstLoad = false
    /**
     * Set while a selection coroutine runs; both selection methods return at once while it is
     * true, so taps during a download or save are dropped.
     */
    var isProcessing = false
    /**
     * Must be assigned before the list is built for the current theme row to appear;
     * loadCurrentTheme fills it in, and sets it back to null when no drawable can be made.
     */
    var currentThemeItem: BackgroundCurrentThemeItem? = null
    /**
     * Passed to both the preview download task and the current-theme save task.
     */
    val repository = SaveBackgroundTask()

    var isCustomSelected: Boolean = false
    val isLoading = MutableLiveData<Boolean>()
    val clickEvent = MutableLiveData<ConsumableEvent<Boolean>>()
    val isEmpty = MutableLiveData<Boolean>()
    val items = MutableLiveData<List<Item>>()
    val downloadResult = MutableLiveData<BgDownloadResult>()
    val saveResult = MutableLiveData<BgCurrentSaveResult>()
    val errorState = MutableLiveData<BgAiSaveResult>()

    /**
     * URL of the last chosen DIY background; applyCurrentThemeSelection sets it to an empty
     * string.
     */
    var currentResourceUrl: String = ""

    /** Adds the local rows to the fetched [data]: the AI row first, then the Hot section's (see insertHotSection). */
    suspend fun addLocalList(data: MutableList<Item>) {
        data.add(0, BackgroundCurrentEntry())
        insertHotSection(data)
    }

    suspend fun insertHotSection(data: MutableList<Item>) {
        // Search for the first group title
        val hotTitleIndex = data.indexOfFirst { it is BackgroundTitle }
        var defaultItem: Item? = null

        if (hotTitleIndex == -1) {
            // Hot doesn't exist, add Hot title + adjustment + custom item
            data.add(BackgroundTitle("🔥 Hot", "Hot"))
            data.addAll(buildDefaultItems(true))
        } else {
            // Hot already exists, only insert adjustment + theme right after the title
            val insertPosition = hotTitleIndex + 1
            data.addAll(insertPosition, buildDefaultItems(false))
            // Runs after the insert, so a current theme row placed just below the first title is
            // found before that section's DIY items.
            defaultItem = data.firstOrNull { it is DiyBackgroundItem || it is BackgroundCurrentThemeItem }
        }

        // Only the branch with an existing title can set defaultItem; the item is marked selected,
        // its selection runs with the false flag, and it is reported at position 0.
        when (defaultItem){
            is DiyBackgroundItem -> {
                defaultItem.hasSelect = true
                selectDiyBackground(defaultItem, false)
                DiyTrackReporter.updateSelection(0, defaultItem.groupTitle, defaultItem.title)
            }
            is BackgroundCurrentThemeItem -> {
                defaultItem.hasSelect = true
                applyCurrentThemeSelection(defaultItem, false)
                DiyTrackReporter.updateSelection(0, defaultItem.groupTitle, defaultItem.title)
            }
        }
    }

    suspend fun fetchDiyBackgrounds(): MutableList<Item> {
        val data = ResourceRepository.getDiyResourceDefault(
            size = 4,
            offset = nextOffset,
            diyName = "diy_background"
        )
        val items = data.sections
        val list = mutableListOf<Item>()

        if (!items.isNullOrEmpty()) {
            // Example: a request with offset 0 and size 4 stores whatever offset the response
            // returns, and the next call asks from there.
            nextOffset = data.offset
            for (section in items) {
                list.add(BackgroundTitle(section.title ?: "", section.key ?: ""))
                val sectionItems = section.items
                if (!sectionItems.isNullOrEmpty()) {
                    list.addAll(sectionItems.toDiyBackgroundList(section.title ?: ""))
                }
            }
        } else {
            nextOffset = -1
        }
        return list
    }

    /**
     * Load current theme drawable asynchronously
     */
    private suspend fun loadCurrentTheme(): BackgroundCurrentThemeItem? {
        // Returns null without touching currentThemeItem when the cached theme is not a
        // KeyboardTheme.
        val theme = ThemeManager.get().cache as? KeyboardTheme
            ?: return null
        val themeItem = currentThemeItem
            ?: return null
        themeItem.groupTitle = "🔥 Hot"
        // Rendering the theme drawable runs on the IO dispatcher, off the caller's thread.
        themeItem.drawable = withContext(Dispatchers.IO) { ThemeDrawableFetcher(theme).getThemeDrawable() }
        if (themeItem.drawable == null) {
            currentThemeItem = null
        }
        // Returns the field rather than themeItem, so a failed drawable yields null and later
        // calls also get null until the field is assigned again.
        return currentThemeItem
    }

    private suspend fun buildDefaultItems(needCustomItem: Boolean): ArrayList<Item> {
        val items = arrayListOf<Item>()
        // The two action rows, built with 0 and 1, always lead the default rows.
        items.add(BackgroundActionItem(0))
        items.add(BackgroundActionItem(1))
        val currentTheme = loadCurrentTheme()
        if (currentTheme != null) items.add(currentTheme)
        if (needCustomItem) {
            // The custom row starts selected only when there is no current theme row to select
            // instead.
            val isSelected = currentTheme == null
            items.add(
                DiyBackgroundItem(
                    title = "",
                    type = 0,
                    thumbUrl = "file:///android_asset/images/theme/custom_background_1.webp",
                    key = "",
                    diyContent = DiyItemContent(
                        resourceURL = "file:///android_asset/images/theme/custom_background_1.webp",
                        type = 0,
                    ),
                    authorId = 0,
                    lock = Lock(0)
                ).apply { hasSelect = isSelected }
            )
        }
        return items
    }

    fun selectDiyBackground(diyBackgroundItem: DiyBackgroundItem, isSelected: Boolean) {
        if (isProcessing) return
        currentResourceUrl = diyBackgroundItem.diyContent.resourceURL ?: ""

        if ("file:///android_asset/images/theme/custom_background_1.webp" == currentResourceUrl) {
            var uri: Uri? = null
            if (!TextUtils.isEmpty(currentResourceUrl)) {
                val isLocal = currentResourceUrl.startsWith("file://")
                uri = if (!isLocal) Uri.fromFile(File(currentResourceUrl)) else Uri.parse(currentResourceUrl)
            }
            downloadResult.value = BgDownloadResult(uri,currentResourceUrl,true)
            return
        }

        // Set before launching so a second call is dropped until this coroutine posts its result.
        isProcessing = true
        viewModelScope.launch {
            val uri = withContext(Dispatchers.IO) { DownloadPreviewTask(repository,getApplication(),currentResourceUrl).download() }
            // After the download, every listed DIY item with the same URL is marked selected; no
            // item is unmarked here.
            items.value?.forEach { item ->
                if (item is DiyBackgroundItem && item.diyContent.resourceURL == currentResourceUrl) item.hasSelect = true
            }
            downloadResult.value = BgDownloadResult(uri,currentResourceUrl,isSelected)
            isProcessing = false
        }
    }

    fun applyCurrentThemeSelection(themeItem: BackgroundCurrentThemeItem, isPlaceholder: Boolean) {
        if (isProcessing) return
        // Clearing the URL records that no DIY background is the current choice.
        currentResourceUrl = ""
        isProcessing = true
        viewModelScope.launch {
            // With no drawable the uri becomes null and the save task is not run.
            themeItem.uri = themeItem.drawable?.let {
                withContext(Dispatchers.IO) {
                    SaveCurrentThemeTask(
                        task = repository,
                        name = themeItem.key,
                        drawable = it,
                    ).saveCurrentThemeUri()
                }
            }
            // Posted on the main thread once the save finishes, and only then is the guard
            // released.
            saveResult.value = BgCurrentSaveResult(themeItem, isPlaceholder)
            isProcessing = false
        }
    }
}
