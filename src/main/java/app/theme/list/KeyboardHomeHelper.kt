/*
 * Reads the home slideshow config from the remote config cache on the IO dispatcher and parses it
 * with Gson. It sorts the banners by priority, and falls back to one built-in banner when nothing
 * usable is found.
 */
package app.theme.list

import com.google.gson.GsonBuilder
import com.bralerix.ui.main.home2.data.HomeBannerConfig
import com.bralerix.ui.main.home2.data.HomeBannerItem
import app.config2.RemoteConfigCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Collections

object KeyboardHomeHelper {
    suspend fun getConfig(): HomeBannerConfig {
        var config = withContext(Dispatchers.IO) {
            // Any exception while reading or parsing yields null, so the fallback below applies.
            try {
                RemoteConfigCache.getString("home_slideshow")
                    .takeIf { it.isNotEmpty() }
                    ?.let {
                        GsonBuilder().serializeNulls().create().fromJson(it, HomeBannerConfig::class.java)
                            ?.also { config ->
                                config.bannerList?.takeIf { all -> all.isNotEmpty() }?.let { all ->
                                    Collections.sort(all, SelectorComparator<HomeBannerItem> { it.priority })
                                }
                            }
                    }
            } catch (e: Exception) { null }
        }
        // Also covers a parsed config whose banner list is null or empty.
        if (config?.bannerList.isNullOrEmpty()) {
            config = HomeBannerConfig(4, arrayListOf(
                HomeBannerItem(1, "Gravity_Keyboard", "https://cdn.themes.example/theme/interval_banner/keyboard2.png",
                    "keyboard", "\uD83D\uDC94Gravity")
            ))
        }
        // Cannot be null here, because the fallback assigns whenever the config or its list is
        // missing.
        return config!!
    }
}
