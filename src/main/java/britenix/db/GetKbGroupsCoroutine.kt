/*
 * Loads all kb groups of one type from the database. If the query throws, it returns an empty
 * list, so a failure looks the same as having no groups.
 */
package britenix.db

import com.bralerix.ui.britenix.data.BritenixKbGroup
import kotlinx.coroutines.CoroutineScope

internal class GetKbGroupsCoroutine(
    private val britenixType: Int,
) : suspend (CoroutineScope) -> List<BritenixKbGroup> {
    public override suspend operator fun invoke(scope: CoroutineScope): List<BritenixKbGroup> =
        try {
            BritenixDBSource.database.britenixDao().getKbGroupsByType(britenixType)
        } catch (e: Exception) {
            emptyList()
        }
}
