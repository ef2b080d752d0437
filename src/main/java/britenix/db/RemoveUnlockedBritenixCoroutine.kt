/*
 * Deletes one profile, then deletes its kb group once the group has no profiles left. Exceptions
 * are caught and dropped, so a failure after the first delete can leave the group behind.
 */
package britenix.db

import com.bralerix.ui.britenix.data.BritenixKbGroup
import com.bralerix.ui.britenix.data.BritenixProfile
import kotlinx.coroutines.CoroutineScope

internal class RemoveUnlockedBritenixCoroutine(
    private val profile: BritenixProfile,
) : suspend (CoroutineScope) -> Unit {
    public override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            BritenixDBSource.database.britenixDao().run {
                deleteProfile(profile)
                // Checked after deleteProfile, so the profile just removed no longer counts toward
                // the group.
                if (getProfilesByGroup(profile.kbGroupKey).isEmpty()) {
                    deleteKbGroup(
                        BritenixKbGroup(
                            profile.kbGroupKey,
                            profile.type,
                            null,
                            null,
                        ),
                    )
                }
            }
        } catch (e: Exception) {
            e.toString()
        }
    }
}
