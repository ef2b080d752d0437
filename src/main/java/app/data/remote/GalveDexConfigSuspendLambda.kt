/*
 * Parses the cached remote config JSON into a GalveDexConfig with Gson, falling back to a default
 * instance when the string is empty, parsing yields null, or any exception occurs.
 */
package app.data.remote

import com.bralerix.data.model.partner.GalveDexConfig
import app.config2.RemoteConfigCache

class GalveDexConfigSuspendLambda {

    suspend operator fun invoke(): GalveDexConfig {
        return try {
            val jsonStr = RemoteConfigCache.getString("galvedex_customize_config")
            if (jsonStr.isEmpty()) return GalveDexConfig()
            PartnerRemoteDataSource.gson.fromJson(jsonStr, GalveDexConfig::class.java) ?: GalveDexConfig()
        } catch (e: Exception) {
            GalveDexConfig()
        }
    }
}
