/*
 * Caches per-key ad counts parsed from a JSON remote config string and answers lookups from that
 * cache. The first getAdCount call runs fetchAdCountConfig, which reads and parses the config on
 * the IO dispatcher. The fetch stores an empty map when the config is empty or cannot be parsed,
 * so later calls find a map and do not fetch again.
 */
package app.adcount

import app.config2.RemoteConfigCache
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AdCountHelper {
    private var adCounts: Map<String, Int>? = null

    // Loads the per-key ad counts from the "feed_ad_count" config
    suspend fun fetchAdCountConfig() {
        adCounts = withContext(Dispatchers.IO) {
            try {
                var countConfig = RemoteConfigCache.getString("feed_ad_count")
                if (countConfig.isEmpty()) {
                    return@withContext HashMap<String, Int>()
                }
                val gson = GsonBuilder().serializeNulls().create()
                gson.fromJson(countConfig, AdCountMapToken().type) as Map<String, Int>
            } catch (e: Exception) {
                e.printStackTrace()
                HashMap<String, Int>()
            }
        }
    }

    suspend fun getAdCount(keyName: String): Int {
        // coroutine waits for getting value
        if (adCounts == null) {
            fetchAdCountConfig()
        }
        // A missing key and a count of zero or below both fall back to 5. For example, a stored 0
        // or -2 gives 5, and a stored 3 gives 3.
        return (adCounts?.get(keyName) ?: 5).takeIf { it > 0 } ?: 5
    }
}
