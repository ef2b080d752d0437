/*
 * Looks up one profile by key and parses its stored JSON into content. It returns null both when
 * no row matches and when the query or the parsing throws.
 */
package britenix.db

import com.bralerix.ui.britenix.data.BritenixProfile
import app.data.remote.BritenixRepository
import kotlinx.coroutines.CoroutineScope

internal class GetUnlockedBritenixCoroutine(
    private val resKey: String,
) : suspend (CoroutineScope) -> BritenixProfile? {
    public override suspend operator fun invoke(scope: CoroutineScope): BritenixProfile? =
        try {
            BritenixDBSource.database
                .britenixDao()
                .getProfileByKey(resKey)
                ?.apply { content = BritenixRepository.gsonLazy.value.fromJson(contentJson, BritenixDBSource.contentType) }
        } catch (e: Exception) {
            null
        }
}
