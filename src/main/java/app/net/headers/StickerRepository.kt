/*
 * Pages through the items of the first sticker section under sticker_main. The section key is kept
 * between calls, so later pages skip the section lookup. fetchStickerList turns any exception into
 * an empty list.
 */
package app.net.headers

import app.data.remote.ResourceRepository
import com.bralerix.data.model.ResStickerItem

object StickerRepository {
    /**
     * Shared by all callers and looked up again when it is null or empty or offset is 0 or below.
     * It stays null when the section list is empty.
     */
    private var currentSectionKey: String? = null

    suspend fun fetchStickerList(offset: Int): List<ResStickerItem> {
        return try {
            // The first page, or a missing section key, reloads the first sticker section.
            if (currentSectionKey.isNullOrEmpty() || offset <= 0) {
                val sections = ResourceRepository.getStickerSections("sticker_main")
                currentSectionKey = sections.firstOrNull()?.key
            }
            val sectionKey = currentSectionKey ?: return emptyList()
            fetchStickerItems(sectionKey, offset)
        } catch (e: Exception) {
            ArrayList()
        }
    }

    suspend fun fetchStickerItems(
        key: String?,
        offset: Int = 0,
        fetchSize: Int = 20
    ): List<ResStickerItem> {
        // A null key returns an empty list without any request.
        if (key == null) {
            return emptyList()
        }
        return ResourceRepository.getStickerItems(type = offset, pages = fetchSize, key = key)
    }
}
