/*
 * Loads the profiles that belong to one kb group and parses each one's stored JSON into its
 * content list; any exception, from the query or the parsing, yields an empty list.
 */
package britenix.db

import com.bralerix.ui.britenix.data.BritenixProfile
import kotlinx.coroutines.CoroutineScope

internal class GetProfilesInGroupCoroutine(
    private val groupKey: String,
) : suspend (CoroutineScope) -> List<BritenixProfile> {
    public override suspend operator fun invoke(scope: CoroutineScope): List<BritenixProfile> =
        try {
            BritenixDBSource.database
                .britenixDao()
                .getProfilesByGroup(groupKey)
                .also(BritenixDBSource::restoreContents)
        } catch (e: Exception) {
            emptyList()
        }
}
