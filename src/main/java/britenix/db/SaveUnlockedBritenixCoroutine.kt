/*
 * Stores a profile and its kb group, first serializing the profile's content into contentJson, the
 * form the read coroutines parse back.
 */
package britenix.db

import com.bralerix.ui.britenix.data.BritenixKbGroup
import com.bralerix.ui.britenix.data.BritenixProfile
import app.data.remote.BritenixRepository
import kotlinx.coroutines.CoroutineScope

internal class SaveUnlockedBritenixCoroutine(
    private val profile: BritenixProfile,
    private val group: BritenixKbGroup,
) : suspend (CoroutineScope) -> Unit {
    public override suspend operator fun invoke(scope: CoroutineScope) {
        // This runs outside the try, so a Gson failure propagates; null content leaves contentJson
        // as it was.
        profile.apply { profile.content?.let { profile.contentJson = BritenixRepository.gsonLazy.value.toJson(it) } }
        try {
            BritenixDBSource.database.britenixDao().run {
                insertProfile(profile)
                insertKbGroup(group)
            }
        } catch (e: Exception) {
            e.toString()
        }
    }
}
