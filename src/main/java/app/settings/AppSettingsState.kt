package app.settings

import org.json.JSONArray

/**
 * The protected mode rules of the fetched app settings, once they have been read.
 */
object AppSettingsState {
    @JvmField
    var settingValue: JSONArray? = null

    @JvmField
    var isInitialized = false
}
