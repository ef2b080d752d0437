/*
 * Turns responses from the remote resource repository into app-side models. A theme key becomes a
 * WrapperTheme around a Theme filled with designer and content fields, and named page datasets and
 * sections become lists of PageItem. Each method calls the remote repository directly. Missing
 * data mostly yields null or an empty list, and only getPackSections catches exceptions.
 */
package app.net.headers

import app.data.remote.ResourceRepository as RemoteResourceRepository
import com.kika.kikaguide.moduleBussiness.theme.model.Designer
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import com.bralerix.data.model.dataset.PageItem
import com.bralerix.data.model.dataset.PageSectionItem
import com.bralerix.data.model.dataset.ResourceThemeData
import com.bralerix.data.model.keyboard.WrapperTheme

object ResourceRepository {

    /**
     * Returns a WrapperTheme, or null when the remote call gives no theme or the theme has no
     * item.
     */
    suspend fun getThemeWrapper(themeKey: String): Any? {
        val resourceTheme: ResourceThemeData? = RemoteResourceRepository.getResourceTheme(themeKey)
        if (resourceTheme != null) {
            val item = resourceTheme.item
            if (item != null) {
                val theme = Theme().apply {
                    key = item.key ?: ""
                    name = item.title ?: ""
                    pkg_name = item.pkgName ?: ""
                    item.author?.let { author ->
                        val designer = Designer()
                        designer.name = author.name
                        designer.key = author.key
                        designer.icon = author.photoUrl
                        designer.link = author.homeUrl
                        this.author = designer
                    }
                    item.themeContent?.let { content ->
                        // An empty value falls back to the static image; a missing one stays null
                        icon = content.pushIcon?.let { if (it.isEmpty()) content.imgPreview else it }
                        preview = content.imgGif?.let { if (it.isEmpty()) content.img else it }
                        previewCompress = content.imgPreviewGif?.let { if (it.isEmpty()) content.imgPreview else it }
                        download_url = content.androidRawZipUrl
                        // Unlike icon, which stays null when pushIcon is absent, this field gets
                        // "" instead; an empty pushIcon makes icon take imgPreview while this
                        // field stays "".
                        pushIcon = content.pushIcon ?: ""
                        pushBanner = content.pushBanner ?: ""
                        android_raw_zip_url = content.androidRawZipUrl
                        noadZipSize = content.noadZipSize
                    }
                }
                // The item's lock value is carried alongside the built theme.
                return WrapperTheme(theme, item.lock)
            }
        }
        return null
    }

    suspend fun getPackSections(): List<PageSectionItem>? {
        // Any exception from the remote call becomes null, so callers see a failure the same way
        // as a dataset with no sections.
        return try {
            RemoteResourceRepository.getPageDatasetByName(
                "pack",
                "supertheme_pack"
            )?.sections
        } catch (e: Exception) {
            null
        }
    }
    suspend fun getNewThemeSections(page: Int, limit: Int): List<PageItem> {
        val sections = RemoteResourceRepository.getPageSectionsPaged(
            page, limit, "keyboard_newtheme"
        )
        // Only the first returned section's items are used; a null result or an empty section list
        // gives an empty list.
        return sections?.firstOrNull()?.items ?: emptyList()
    }
    suspend fun getThemeExitSection(): List<PageItem> {
        val sections = RemoteResourceRepository.getPageSections("kbtheme_exit")
        // Only the first section is read, with its key turned into an empty string if null, and
        // items are fetched from page 0 with a limit of 100.
        if (sections.isEmpty()) return emptyList()
        return RemoteResourceRepository.getPageItems(0, 100, sections[0].key.orEmpty())
    }

    /**
     * Lets Java callers invoke this on the object itself; the page size is fixed at 20.
     */
    @JvmStatic
    suspend fun getThemesByPage(category: String, page: Int): List<PageItem> {
        return RemoteResourceRepository.getPageItems(page, 20, category)
    }
    suspend fun getThemeDetailSection(): List<PageItem> {
        val sections = RemoteResourceRepository.getPageSections("kbtheme_detail")
        if (sections.isEmpty()) return emptyList()
        // A null key returns an empty list without querying, unlike getThemeExitSection, which
        // queries with an empty key.
        return sections[0].key?.let {
            RemoteResourceRepository.getPageItems(0, 20, it)
        } ?: (emptyList())
    }

}
