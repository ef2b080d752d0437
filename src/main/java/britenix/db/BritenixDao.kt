/*
 * Room queries and writes for three tables: recent entries, kb groups and profiles. Writes replace
 * conflicting rows, and reads return mutable lists filtered by type or key.
 */
package britenix.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.bralerix.ui.britenix.data.BritenixKbGroup
import com.bralerix.ui.britenix.data.BritenixProfile
import com.bralerix.ui.britenix.data.BritenixRecent

@Dao
interface BritenixDao {
    /**
     * onConflict = 1 is Room's REPLACE strategy, so an insert that clashes with an existing row's
     * key overwrites that row instead of failing.
     */
    @Insert(onConflict = 1)
    fun insertRecent(recent: BritenixRecent)

    @Delete
    fun deleteRecent(recent: BritenixRecent)

    @Insert(onConflict = 1)
    fun insertKbGroup(group: BritenixKbGroup)

    @Insert(onConflict = 1)
    fun insertProfile(profile: BritenixProfile)

    @Delete
    fun deleteKbGroup(group: BritenixKbGroup)

    @Delete
    fun deleteProfile(profile: BritenixProfile)

    /**
     * Returns the newest entries first by createAt, capped at 100 rows; older entries of the type
     * stay stored but are never returned here.
     */
    @Query("SELECT * FROM britenix_recent WHERE type = :britenixType ORDER BY createAt DESC LIMIT 100")
    fun getRecentByType(britenixType: Int): java.util.ArrayList<BritenixRecent>

    @Query("SELECT * FROM britenix_profile WHERE kbGroupKey = :groupKey")
    fun getProfilesByGroup(groupKey: String): java.util.ArrayList<BritenixProfile>

    /**
     * Returns null when no profile has this key.
     */
    @Query("SELECT * FROM britenix_profile WHERE key = :resKey")
    fun getProfileByKey(resKey: String): BritenixProfile?

    @Query("SELECT * FROM britenix_kb_group WHERE type = :britenixType")
    fun getKbGroupsByType(britenixType: Int): java.util.ArrayList<BritenixKbGroup>

    /** The group stored under [kbGroupKey], as a list: empty when there is none. */
    @Query("SELECT * FROM britenix_kb_group WHERE kbGroupKey = :kbGroupKey")
    fun getKbGroups(kbGroupKey: String): java.util.ArrayList<BritenixKbGroup>

    @Query("SELECT * FROM britenix_profile WHERE type = :britenixType")
    fun getProfilesByType(britenixType: Int): java.util.ArrayList<BritenixProfile>
}
