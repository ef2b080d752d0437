/*
 * Loads wallpaper details and paged wallpaper lists from ResourceRepository and overlays unlock
 * states kept in WallpaperStore onto them. Paged loads by page key first resolve the key to its
 * first section key. That section key is cached in keyCache, and the cache entry is dropped
 * whenever page is zero or less. The AndUnlock methods pass the fetched data through
 * applyUnlockStates. unlockWallpaper marks a wallpaper unlocked, moves it to the front of the
 * store's cache and launches UnlockWallpaperCoroutine on IoCoroutineScope.
 */
package app.net.headers

import android.util.Log
import app.util3.IoCoroutineScope
import app.data.remote.ResourceRepository
import app.log.LogConfig
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.data.model.wallpaper.WallpaperData
import com.bralerix.data.model.wallpaper.set
import com.bralerix.data.model.wallpaper.api.toWallpaper
import com.bralerix.data.model.wallpaper.api.toWallpaperData
import com.bralerix.data.model.dataset.PageSectionItem
import kotlinx.coroutines.launch
import wallpaper.data.UnlockWallpaperCoroutine
import wallpaper.data.WallpaperStore

/**
 * 壁紙資料載入與解鎖狀態套用工具 object。
 *
 * - 透過 ResourceRepository 載入壁紙、頁面區塊與分頁資料
 * - 將 WallpaperStore 中已解鎖的壁紙狀態套用到載入的資料上
 */
object WallpaperUnlocker {

    // 頁面 key 對應其第一個區塊 key 的快取
    private val keyCache = mutableMapOf<String, String>()

    suspend fun loadWallpaper(key: String): Wallpaper? =
        ResourceRepository.getWallpaperDetail(key)?.toWallpaper()

    suspend fun resolveKey(key: String, page: Int): String? {
        // A page of zero or less clears the cached entry, so the page dataset is read again; later
        // pages reuse the cached section key.
        if (page <= 0) keyCache.remove(key)
        // An empty cached string counts as a miss and leads to a fresh lookup.
        keyCache[key]?.takeIf { it.isNotEmpty() }?.let { return it }
        // Returns null and caches nothing when the dataset or its sections are missing or empty.
        val detailKey = ResourceRepository.getPageDatasetByKey(key)
            ?.sections?.firstOrNull()?.key ?: return null
        keyCache[key] = detailKey
        return detailKey
    }

    suspend fun loadMainSections(): List<PageSectionItem> =
        ResourceRepository.getPageDatasetByKey("wallpaper_main")?.sections.orEmpty()

    suspend fun loadWallpaperData(key: String, page: Int): WallpaperData? {
        val detailKey = resolveKey(key, page) ?: return null
        return ResourceRepository.getPageDatasetPaged(
            type = page,
            pages = 20,
            key = detailKey,
        )?.toWallpaperData()
    }

    /**
     * Unlike fetchWallpaperDataAndUnlock, the key goes straight to the paged request with no
     * section lookup.
     */
    suspend fun fetchWallpaperAndUnlock(key: String, page: Int): WallpaperData? =
        ResourceRepository.getPageDatasetPaged(
            type = page,
            pages = 20,
            key = key,
        )?.toWallpaperData().let { applyUnlockStates(it) }

    suspend fun fetchWallpaperDataAndUnlock(key: String, page: Int): WallpaperData? =
        loadWallpaperData(key, page).let { applyUnlockStates(it) }

    suspend fun refreshWallpaper(wallpaper: Wallpaper): Wallpaper? =
        ResourceRepository.getWallpaperData(wallpaper.key)?.toWallpaper()
            ?.apply { state.set(wallpaper.state) }

    @JvmStatic
    fun unlockWallpaper(wallpaper: Wallpaper?) {
        wallpaper ?: return
        wallpaper.state.unlockedType = 1
        // Removing by key before inserting at index 0 keeps one entry per key, with the newest
        // first.
        WallpaperStore.cachedWallpapers.apply {
            removeAll { it.key == wallpaper.key }
            add(0, wallpaper)
        }
        IoCoroutineScope.launch(block = UnlockWallpaperCoroutine(wallpaper))
        if (LogConfig.isDebug) {
            Log.d("ThemeLog", "${wallpaper.key} unlocked")
        }
    }

    private suspend fun applyUnlockStates(wallpaperData: WallpaperData?): WallpaperData? {
        wallpaperData ?: return null
        val unlocked = WallpaperStore.refreshHistory()
        // With no unlocked history, the data is returned unchanged.
        if (unlocked.isEmpty()) return wallpaperData
        if (LogConfig.isDebug) {
            Log.d("ThemeLog", "unlocked ${unlocked.map { it.key }}")
        }
        wallpaperData.sections.forEach { section ->
            section.items.forEach { wallpaper ->
                val match = unlocked.firstOrNull { it.key == wallpaper.key }
                match?.let { wallpaper.state.set(it.state) }
            }
        }
        return wallpaperData
    }
}
