package app.data.remote

import app.britenix.BritenixPageCategory
import app.britenix.BritenixType
import com.google.gson.Gson
import com.bralerix.ui.britenix.data.BritenixRecent
import com.bralerix.ui.britenix.list.BritenixViewItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import britenix.db.GetUnlockedListCoroutine
import britenix.db.RemoveRecentCoroutine
import britenix.db.SaveRecentCoroutine

object BritenixRepository {
    val gsonLazy = lazy { Gson() }

    /**
     * When the dataset or its first section is missing, the category falls back to the type's
     * label with an empty key.
     */
    suspend fun getOnlineBritenixCategory(
        type: BritenixType,
        category: String
    ): BritenixPageCategory {
        val dataSet =
            ResourceRepository.getPageDatasetByName("britenix", category)
        val section = dataSet?.sections?.firstOrNull()
        return if (section == null) {
            BritenixPageCategory(
                type,
                type.label,
                ""
            )
        } else {
            BritenixPageCategory(
                type, section.title, section.key
            )
        }
    }

    suspend fun getOnlineBritenixDetail(key: String): BritenixViewItem? =
        ResourceRepository.getBritenixItem(key)?.let {
            BritenixViewItem.fromDataItem(
                it
            )
        }

    suspend fun getOnlineBritenixList(
        key: String,
        britenixType: Int,
        page: Int,
        itemsCount: Int
    ): List<BritenixViewItem> {
        val section = ResourceRepository.getBritenixSection(page, itemsCount, key)
        // Only the first section's items are used. A missing dataset, section or items list yields
        // an empty list, and the unlock sync is skipped.
        val res = section?.sections?.firstOrNull()?.items?.map {
            BritenixViewItem.fromDataItem(it)
        } ?: return emptyList()
        syncBritenixStatus(res, britenixType)
        return res
    }

    suspend fun saveRecent(recent: BritenixRecent) {
        // The remove runs before the save, so the entry just saved is not the one removed.
        withContext(Dispatchers.IO, RemoveRecentCoroutine(recent))
        withContext(Dispatchers.IO, SaveRecentCoroutine(recent))
    }

    // Marks every item whose key matches an unlocked profile of this type.
    private suspend fun syncBritenixStatus(
        res: List<BritenixViewItem>,
        britenixType: Int
    ) {
        // Items are mutated in place. Only the first item with a matching key is marked, so later
        // duplicates stay locked.
        withContext(Dispatchers.IO, GetUnlockedListCoroutine(britenixType)).forEach { profile ->
            res.firstOrNull { it.key == profile.key }?.unlocked = true
        }
    }

}
