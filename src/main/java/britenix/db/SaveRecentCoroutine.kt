/*
 * Inserts one recent entry, replacing any conflicting row; any exception is caught and dropped, so
 * the caller never sees a failed save.
 */
package britenix.db

import com.bralerix.ui.britenix.data.BritenixRecent
import kotlinx.coroutines.CoroutineScope

internal class SaveRecentCoroutine(
    private val recent: BritenixRecent,
) : suspend (CoroutineScope) -> Unit {
    public override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            BritenixDBSource.database
                .britenixDao()
                .insertRecent(recent)
        } catch (e: Exception) {
            e.toString()
        }
    }
}
