/*
 * Builds one value per kind for use as a lazy initializer. Kind 0 gives a storage-permission
 * array, 1 gives SelleDorSetting.specificTimeItems, 2 gives a configured FirebaseRemoteConfig, 3
 * gives a page-name string, and anything else gives a default Gson.
 */
package app.theme.action

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.GsonBuilder
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.selledor.data.SelleDorSetting
import com.bralerix.ui.detail.StickerDetailActivity
import wallpaper.holder.WallpaperHolder

internal class ConfigFactory(
    private val kind: Int,
) : () -> Any? {
    /**
     * The result is Any?, so callers such as LazyHolders cast it to the type that matches the kind
     * they passed.
     */
    override operator fun invoke(): Any? = when (kind) {
        0 -> arrayOf("android.permission.READ_EXTERNAL_STORAGE")
        1 -> SelleDorSetting.specificTimeItems
        // Both setters return Tasks that are not awaited, so the instance can be returned before
        // the 86400-second fetch interval and XML defaults take effect.
        2 -> FirebaseRemoteConfig.getInstance().apply {
            setConfigSettingsAsync(
                FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(86400L)
                    .build(),
            )
            setDefaultsAsync(R.xml.remote_config_defaults)
        }
        3 -> {
            // read only so that the activity class gets loaded
            StickerDetailActivity.INITIAL_INDEX
            "customize_page_Sticker"
        }
        else -> WallpaperHolder.lazyInstance.run { GsonBuilder().create() }
    }
}
