// Stand-in for com.facebook.internal.f, a class no served package holds: the Facebook SDK's app
// settings as fetched for one app id, read from their JSON.
package com.facebook.internal

import org.json.JSONArray
import org.json.JSONObject

class f(json: JSONObject) {
    /** Whether events flagged by the app may be logged. */
    @JvmField
    val a: Boolean = json.optBoolean("supports_implicit_sdk_logging", false)

    /** The message the settings came with; empty when there is none. */
    @JvmField
    val h: String = json.optString("sdk_update_message", "")

    /** The restrictive data filter rules, as JSON text. */
    @JvmField
    val k: String? = json.optString("restrictive_data_filter_params").ifEmpty { null }

    /** The screens that automatic event logging watches. */
    @JvmField
    val l: JSONArray? = json.optJSONArray("auto_log_app_events_screens")

    /** The protected mode rules. */
    @JvmField
    val m: JSONArray? = json.optJSONArray("protected_mode_rules")
}
