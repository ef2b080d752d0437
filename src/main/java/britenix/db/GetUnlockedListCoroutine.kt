/*
 * Loads every profile of one type and rebuilds each content list from its stored JSON; if the
 * query or any parse throws, an empty list is returned instead.
 */
package britenix.db

import com.bralerix.ui.britenix.data.BritenixProfile
import kotlinx.coroutines.CoroutineScope

internal class GetUnlockedListCoroutine(
    private val britenixType: Int,
) : suspend (CoroutineScope) -> List<BritenixProfile> {
    public override suspend operator fun invoke(scope: CoroutineScope): List<BritenixProfile> =
        try {
            BritenixDBSource.database
                .britenixDao()
                .getProfilesByType(britenixType)
                .also(BritenixDBSource::restoreContents)
        } catch (e: Exception) {
            emptyList()
        }
}
