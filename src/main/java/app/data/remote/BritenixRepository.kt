/*
 * Fetches online category, detail and paged list data through ResourceRepository and converts the
 * items to view items, and reads or writes local records (keyboard groups, recents, unlocked
 * profiles) on the IO dispatcher. Online lists have their unlocked flag set from the locally
 * stored unlocked profiles of the requested type before they are returned.
 */
package app.data.remote

import app.britenix.BritenixPageCategory
import app.britenix.BritenixType
import com.google.gson.Gson
import com.bralerix.ui.britenix.data.BritenixRecent
import com.bralerix.ui.britenix.list.BritenixViewItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import britenix.db.GetKbGroupsCoroutine
import britenix.db.GetProfilesInGroupCoroutine
import britenix.db.GetRecentListCoroutine
import britenix.db.GetUnlockedBritenixCoroutine
import britenix.db.GetUnlockedListCoroutine
import com.bralerix.ui.britenix.data.BritenixKbGroup
import com.bralerix.ui.britenix.data.BritenixProfile
import britenix.db.RemoveRecentCoroutine
import britenix.db.SaveRecentCoroutine

object BritenixRepository {
    val gsonLazy = lazy { Gson() }

    suspend fun getOnlineBritenixCategory(
        type: BritenixType,
        category: String
    ): BritenixPageCategory {
        val dataSet =
            ResourceRepository.getPageDatasetByName("britenix", category)
        // Only the first section of the dataset is used. With no dataset or no sections, the
        // category falls back to the type's label and an empty key.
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
        // A missing section, sections list or item list at any step returns an empty list, and the
        // unlocked sync is skipped.
        val res = section?.sections?.firstOrNull()?.items?.map {
            BritenixViewItem.fromDataItem(it)
        } ?: return emptyList()
        // Sets flags on the same item objects in place, so it must run before the list is
        // returned.
        syncBritenixStatus(res, britenixType)
        return res
    }

    /** The keyboard groups saved for this type; empty on a database failure. */
    suspend fun getKbGroups(britenixType: BritenixType): List<BritenixKbGroup> =
        withContext(Dispatchers.IO, GetKbGroupsCoroutine(britenixType.code))

    /** The newest 100 recent entries of this type. */
    suspend fun getRecentList(britenixType: BritenixType): List<BritenixRecent> =
        withContext(Dispatchers.IO, GetRecentListCoroutine(britenixType.code))

    /** The unlocked profiles of the group [groupKey] that are of this type, with their contents. */
    suspend fun getProfilesInGroup(groupKey: String, britenixType: BritenixType): List<BritenixProfile> =
        withContext(Dispatchers.IO, GetProfilesInGroupCoroutine(groupKey)).filter { it.type == britenixType.code }

    /** The stored (unlocked) profile with this key, or null. */
    suspend fun getUnlockedProfile(profileKey: String): BritenixProfile? =
        withContext(Dispatchers.IO, GetUnlockedBritenixCoroutine(profileKey))

    suspend fun saveRecent(recent: BritenixRecent) {
        // Removal finishes before the save starts, because the two database calls run one after
        // another.
        withContext(Dispatchers.IO, RemoveRecentCoroutine(recent))
        withContext(Dispatchers.IO, SaveRecentCoroutine(recent))
    }

    // Marks every item whose key matches an unlocked profile of this type.
    private suspend fun syncBritenixStatus(
        res: List<BritenixViewItem>,
        britenixType: Int
    ) {
        // For each unlocked profile, only the first item with that key is marked. For example,
        // with item keys a, b, b and an unlocked profile b, only the first b gets unlocked = true.
        withContext(Dispatchers.IO, GetUnlockedListCoroutine(britenixType)).forEach { profile ->
            res.firstOrNull { it.key == profile.key }?.unlocked = true
        }
    }

}
