package app.data.remote

import android.content.Context
import android.net.Uri
import android.util.Log
import app.ContextHolder
import app.config2.RemoteConfigCache
import app.net.headers.GalveDexApi
import ad.manager.SharedProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.partner.GalveDexConfig
import com.bralerix.data.model.partner.GalveDexEntry
import com.bralerix.data.model.partner.GalveDexResult
import com.bralerix.data.model.partner.GalveDexRewardConfig
import com.bralerix.data.model.partner.GalveDexRewardTimeoutConfig
import com.bralerix.utils.app.PreferenceUtils2
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Data source for GalveDex partner resources.
 */
object PartnerRemoteDataSource {

    internal val gson: Gson = Gson()

    /**
     * Created on first access; getGalveDexEntry casts its value to GalveDexApi for types 1 and 2.
     */
    private val lazyDelegate = lazy { SharedProvider(1).invoke() }

    /**
     * Gets partner AID from preferences, or generates a new one.
     */
    fun getPartnerAid(): String {
        // An empty stored value means no id yet. The first call generates one and persists it, so
        // later calls and every lzdid parameter reuse the same id. A UUID has 36 characters, and
        // removing its 4 dashes leaves 32 hex characters.
        val stored: String = PreferenceUtils2.getString("key_partner_aid", "")
        val isEmpty = stored.length == 0

        if (isEmpty) {
            val generated: String = UUID.randomUUID().toString()
                .replace("-", "")
            PreferenceUtils2.putString("key_partner_aid", generated)
            return generated
        }
        return stored
    }

    /**
     * Reads the sk map from string resources and returns the value for [key], or "" if missing.
     */
    suspend fun fetchSkForKey(key: String): String = withContext(Dispatchers.IO) {
        val context: Context? = ContextHolder.getInstance().getContext()
        // Without a context the sk counts as missing, so callers return null or disable the
        // config.
        if (context == null) {
            return@withContext ""
        }
        try {
            val typeToken: TypeToken<HashMap<String, String>> = object : TypeToken<HashMap<String, String>>() {}
            val map: HashMap<*, *> = gson.fromJson<Any>(
                context.getString(R.string.theme_categroy_keys),
                typeToken.getType()
            ) as HashMap<*, *>
            // An absent key or a non-string value both yield "".
            return@withContext map.get(key) as? String ?: ""
        } catch (e: Exception) {
            return@withContext ""
        }
    }

    /**
     * Fetches the GalveDex entry for the given type.
     */
    suspend fun getGalveDexEntry(type: Int, config: GalveDexConfig?): GalveDexEntry? {
        return try {
            val skValue: String = getSkByKey(type)
            // An empty sk returns null before any network call or link building.
            if (skValue.length == 0) {
                null
            } else {
                when (type) {
                    // Types 1 and 2 share the "main_list_icon" sk and the same API call.
                    1, 2 -> {
                        val apiService = lazyDelegate.value as GalveDexApi
                        val aid: String = getPartnerAid()
                        val result: GalveDexResult? = apiService.fetchIconPlacement(skValue, aid)
                        result?.data
                    }
                    3 -> {
                        // Type 3 makes no network call. Its entry is built locally, and config
                        // supplies the interval and picture list.
                        if (config != null) {
                            val baseUrl = "https://aios.soinluck.com/scene"
                            val sceneLink: String = Uri.parse(baseUrl).buildUpon()
                                .appendQueryParameter("sk", skValue)
                                .appendQueryParameter("lzdid", getPartnerAid())
                                .toString()
                            GalveDexEntry(sceneLink, null, config.interval, config.picList)
                        } else {
                            null
                        }
                    }
                    else -> null
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Gets reward ad configuration from remote config and attaches the scene link.
     */
    suspend fun getRewardConfig(): GalveDexRewardConfig = withContext(Dispatchers.IO) {
        // Falls back to the default config when the value is empty or fails to parse
        val config = try {
            val rawConfig: String = RemoteConfigCache.getString("galvedex_reward_config")
            if (rawConfig.length == 0) {
                GalveDexRewardConfig()
            } else {
                gson.fromJson(rawConfig, GalveDexRewardConfig::class.java)
            }
        } catch (e: Exception) {
            GalveDexRewardConfig()
        }

        // Disable when required fields are missing
        if (config.showTime.isEmpty() || config.duration <= 0) {
            config.enable = false
        }

        if (!config.enable) {
            return@withContext config
        }

        // The sk is read only for enabled configs. An empty sk disables the config, so an enabled
        // result always carries a link.
        val skValue: String = fetchSkForKey("reward_video")
        if (skValue.length > 0) {
            val baseUrl = "https://news.zephyrona.com/scene"
            val builder = Uri.parse(baseUrl).buildUpon()
                .appendQueryParameter("sk", skValue)
            config.link = builder
                .appendQueryParameter("lzdid", getPartnerAid())
                .toString()
        } else {
            config.enable = false
        }
        config
    }

    /**
     * Calls RemoteConfigCache.getString and parses as GalveDexRewardTimeoutConfig.
     */
    suspend fun getTimeoutConfig(): GalveDexRewardTimeoutConfig = withContext(Dispatchers.IO) {
        // Falls back to the default config when the value is empty or fails to parse
        val config = try {
            val rawConfig: String = RemoteConfigCache.getString("galvedex_reward_timeout_config")
            if (rawConfig.length == 0) {
                GalveDexRewardTimeoutConfig()
            } else {
                gson.fromJson(rawConfig, GalveDexRewardTimeoutConfig::class.java)
            }
        } catch (e: Exception) {
            GalveDexRewardTimeoutConfig()
        }

        // Disable when required fields are missing
        if (config.duration <= 0 || config.timeout <= 0L) {
            config.enable = false
        }

        if (!config.enable) {
            return@withContext config
        }

        val skValue: String = fetchSkForKey("reward_video_timeout")
        if (skValue.length > 0) {
            val baseUrl = "https://explore.dreamscapea.com/scene"
            config.link = Uri.parse(baseUrl).buildUpon()
                .appendQueryParameter("sk", skValue)
                .appendQueryParameter("lzdid", getPartnerAid())
                .toString()
        } else {
            config.enable = false
        }
        config
    }

    /**
     * Gets the trimmed sk for the given GalveDex type, logging a warning when it is empty.
     */
    suspend fun getSkByKey(type: Int): String {
        val skKey = when (type) {
            1, 2 -> "main_list_icon"
            3 -> "customize_banner"
            else -> ""
        }
        // Trimmed so that a whitespace-only resource value counts as empty.
        val skValue: String = fetchSkForKey(skKey).trim()
        if (skValue.length == 0) {
            Log.w("GalveDex", "getGalveDexEntry: skKey = $skKey, sk is empty!")
        }
        return skValue
    }
}
