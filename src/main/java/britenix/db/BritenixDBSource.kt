package britenix.db

import com.google.gson.reflect.TypeToken
import com.bralerix.data.source.db.AppDatabase
import com.bralerix.ui.britenix.data.BritenixContent
import com.bralerix.ui.britenix.data.BritenixProfile
import app.data.remote.BritenixRepository
import java.lang.reflect.Type

object BritenixDBSource {
    /**
     * First use of this object forces the lazy database build. The cast throws if provider kind 0
     * returns another type.
     */
    val database: AppDatabase = AppDatabaseHolder.database.value as AppDatabase
    /**
     * TypeToken keeps the generic List<BritenixContent> type, which Gson needs at runtime.
     */
    val contentType: Type = object : TypeToken<List<BritenixContent>>() {}.type

    // Parses each profile's stored JSON back into its content list.
    fun restoreContents(profiles: List<BritenixProfile>) {
        // Only contentJson is stored, so content must be rebuilt after each read.
        profiles.forEach { it.content = BritenixRepository.gsonLazy.value.fromJson(it.contentJson, contentType) }
    }
}
