/*
 * Wraps the remote resource API for diy, page, theme, sticker, pack and wallpaper content as
 * suspend functions. Each fetch catches any Exception and returns the response's data, or a
 * fallback (null, an empty list or an EMPTY instance) when the call fails or the data is missing.
 * All requests go through the api property, which creates its client on first use.
 * getPageCategories builds on getPageDatasetByName, getRalveTra post-processes the pack items it
 * fetched, and toStickerViewItems marks sticker items against packs already stored locally.
 */
package app.data.remote

import app.ContextHolder
import app.net.headers.ResourceApi
import app.ralvetra.DetailSupplier
import com.quaberia.diy.theme.res.model.DiyResourceApiData
import com.bralerix.zallerio.model.ZalleRioData
import com.bralerix.data.model.ResStickerItem
import com.bralerix.data.model.ResStickerSection
import com.bralerix.data.model.common.Category
import com.bralerix.data.model.dataset.PageDataset
import com.bralerix.data.model.dataset.ResourceThemeData
import com.bralerix.data.model.dataset.ResourceWallpaperData
import com.bralerix.data.model.pack.RalveTraData
import com.bralerix.data.model.pack.toSectionItem
import com.bralerix.manager.StickerManager
import com.bralerix.model.Sticker2
import com.bralerix.ui.britenix.data.BritenixSectionData
import com.bralerix.ui.list.StickerResViewItem

object ResourceRepository {

    /**
     * The client is created on the first read of api rather than when the object loads. Kotlin's
     * default lazy is synchronized, so concurrent first reads share one instance.
     */
    private val apiLazy = lazy(DetailSupplier(1))
    /**
     * The cast assumes the supplier returns a ResourceApi. Any other type throws
     * ClassCastException on every access.
     */
    val api: ResourceApi
        get() = apiLazy.value as ResourceApi

    // ---- diy ----

    suspend fun getDiyResourceDefault(offset: Int = 0, size: Int = 100, diyName: String): DiyResourceApiData =
        try {
            // Null data falls back to DiyResourceApiData.EMPTY, so callers never receive null.
            // This is the only fetch here that prints the caught exception.
            val apiData = api.fetchDiyPage(diyName, offset, size).data;apiData
                ?: DiyResourceApiData.EMPTY
        } catch (e: Exception) {
            e.printStackTrace()
            DiyResourceApiData.EMPTY
        }

    // --- page ---
    /**
     * 取分类页
     */
    suspend fun getPageCategories(pageKey: String, pageName: String): List<Category> {

        val dataset = getPageDatasetByName(pageKey, pageName)
        // A failed fetch, a null dataset or null sections all give an empty list. Otherwise each
        // section becomes one Category, in order.
        return dataset?.sections?.map { Category.from(it) } ?: emptyList()
    }

    // -- ZalleRio --
    suspend fun getZalleRio(type: Int, pages: Int, key: String): ZalleRioData? {
        return try {
            api.fetchZalleRioResources(key, type, pages).data
        } catch (_: Exception) {
            null
        }

    }

    // -- britenix --
    suspend fun getBritenixItem(mainKey: String) = try {
        api.fetchBritenixResource(mainKey).data?.item
    } catch (_: Exception) {
        null
    }

    suspend fun getBritenixSection(type: Int, pages: Int, key: String): BritenixSectionData? {
        return try {
            api.fetchBritenixCategoryResources(key, type, pages).data
        } catch (_: Exception) {
            null
        }
    }

    // ---- theme ----
    suspend fun getPageSectionsPaged(
        version: Int,
        type: Int,
        key: String
    ) = try {
        // The version and type arguments are passed straight through for paging. Missing data,
        // missing sections and exceptions all yield an empty list.
        api.fetchThemePage(key, version, type).data?.sections ?: emptyList()
    } catch (_: Exception) {
        emptyList()
    }

    suspend fun getPageSections(
        key: String
    ) = try {
        api.fetchThemePageDefault(key).data?.sections ?: emptyList()
    } catch (_: Exception) {
        emptyList()
    }

    suspend fun getPageItems(
        version: Int,
        type: Int,
        key: String
    ) = try {
        // Only the first section's items are returned and any later sections are ignored. With no
        // sections at all, the result is empty.
        api.fetchThemeCategoryResources(key, version, type)
            .data
            ?.sections
            ?.firstOrNull()
            ?.items
            ?: emptyList()
    } catch (_: Exception) {
        emptyList()
    }

    // theme专用
    suspend fun getResourceTheme(
        key: String
    ): ResourceThemeData? = try {
        api.fetchThemeResource(key).data
    } catch (_: Exception) {
        null
    }

    // -- page --

    /**
     * 单独获取页面数据 无分页
     */
    suspend fun getPageDatasetByName(key: String, name: String): PageDataset? {
        return try {
            api.fetchPageByType(key, name).data
        } catch (_: Exception) {
            null
        }
    }

    // -- sticker --
    suspend fun getStickerSections(key: String): List<ResStickerSection> =
        try {
            api.fetchStickerPage(key)
                .data
                ?.sections ?: emptyList()
        } catch (_: Exception) {
            emptyList()
        }

    suspend fun getStickerItems(
        type: Int,
        pages: Int,
        key: String
    ): List<ResStickerItem> =
        try {
            // As in getPageItems, only the first section's items are kept. Two sections holding 3
            // and 5 items yield the 3.
            api.fetchStickerCategoryResources(key, type, pages)
                .data?.sections
                ?.firstOrNull()
                ?.items
                ?: emptyList()
        } catch (_: Exception) {
            emptyList()
        }


    // -- theme pack --
    suspend fun getRalveTra(type: Int, pages: Int, key: String): RalveTraData {
        // Failure or null data yields RalveTraData.EMPTY, so the loop below always gets a non-null
        // object. The loop itself is outside the try, so anything it throws reaches the caller.
        val ralveTraData = try {
            api.fetchPackResources(key, type, pages).data ?: RalveTraData.Companion.EMPTY
        } catch (_: Exception) {
            RalveTraData.Companion.EMPTY
        }
        // Each section's item is built once and shared by all its items. Every item with
        // lockContent is flagged as a lock wallpaper, and every item gets a back-reference to its
        // section item.
        ralveTraData.sections?.forEach { section ->
            val sectionItem = section.toSectionItem()
            section.items?.forEach {
                it.lockContent?.isLockWallpaper = true
                it.sectionItem = sectionItem
            }
        }
        return ralveTraData
    }

    // --- wallpaper ---

    /**
     * 获取壁纸主题信息
     */
    suspend fun getWallpaperDetail(key: String): ResourceWallpaperData? =
        try {
            api.fetchWallpaperResource(key).data
        } catch (_: Exception) {
            null
        }

    suspend fun getPageDatasetByKey(key: String): PageDataset? = try {
        api.fetchWallpaperPage(key).data
    } catch (_: Exception) {
        null
    }

    /**
     * 获取壁纸item
     */
    suspend fun getWallpaperData(type: String): ResourceWallpaperData? {
        return try {
            api.fetchWallpaperResourceByKey(type).data
        } catch (_: Exception) {
            null
        }
    }

    /**
     * 分页获取分类数据
     */
    suspend fun getPageDatasetPaged(type: Int, pages: Int, key: String): PageDataset? {
        return try {
            api.fetchWallpaperCategoryResources(key, type, pages).data
        } catch (_: Exception) {
            null
        }
    }

    fun toStickerViewItems(
        items: List<ResStickerItem?>?
    ): List<StickerResViewItem> {
        // Stored packs are loaded synchronously on every call, before mapping begins. This call
        // has no try, so a failure propagates.
        val downloadPacks = StickerManager.getInstance().loadAll(ContextHolder.instance.context)

        // A null list gives an empty result; null entries are skipped.
        return items?.filterNotNull()?.map { item ->
            val isDownloaded = downloadPacks.any { (it as? Sticker2.StickerGroup)?.key == item.key }

            // isAdded is true when any loaded StickerGroup has the item's key, and entries that
            // are not groups never match. For example, items with keys a and b against one stored
            // group with key b give a=false and b=true.
            StickerResViewItem(
                res = item,
                isAdded = isDownloaded
            )
        } ?: emptyList()
    }

}
