/*
 * Deletes one recent entry; any exception is caught and dropped, so the caller gets no sign that
 * the delete failed.
 */
package britenix.db

import com.bralerix.ui.britenix.data.BritenixRecent
import kotlinx.coroutines.CoroutineScope

internal class RemoveRecentCoroutine(
    private val recent: BritenixRecent,
) : suspend (CoroutineScope) -> Unit {
    public override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            BritenixDBSource.database.britenixDao().deleteRecent(recent)
        } catch (e: Exception) {
            e.toString()
        }
    }
}
