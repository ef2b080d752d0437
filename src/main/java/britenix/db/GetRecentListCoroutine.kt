/*
 * Loads up to the 100 newest recent entries of one type, newest first; an exception during the
 * query yields an empty list instead.
 */
package britenix.db

import com.bralerix.ui.britenix.data.BritenixRecent
import kotlinx.coroutines.CoroutineScope

internal class GetRecentListCoroutine(
    private val recentType: Int,
) : suspend (CoroutineScope) -> List<BritenixRecent> {
    public override suspend operator fun invoke(scope: CoroutineScope): List<BritenixRecent> =
        try {
            BritenixDBSource.database
                .britenixDao()
                .getRecentByType(recentType)
        } catch (e: Exception) {
            emptyList()
        }
}
