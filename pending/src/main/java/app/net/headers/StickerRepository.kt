package app.net.headers

import remote.ResourceRepository

object StickerRepository {
    /**
     * Kept across calls, so pages after the first reuse the section chosen when offset was 0 or
     * below.
     */
    private var currentSectionKey: String? = null

    suspend fun fetchStickerList(offset: Int): List<ResStickerEnable> {
        return try {
            // The first page, or a missing section key, reloads the first sticker section.
            if (currentSectionKey.isNullOrEmpty() || offset <= 0) {
                val sections = ResourceRepository.getStickerSections("sticker_main")
                currentSectionKey = sections.firstOrNull()?.key
            }
            // No sticker sections yields an empty list.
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
    ): List<ResStickerEnable> {
        if (key == null) {
            return emptyList()
        }
        return ResourceRepository.getStickerItems(key = key, offset = offset, fetchSize = fetchSize)
    }
}
