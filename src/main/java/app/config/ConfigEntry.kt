/*
 * Parses a JSON object of keyed sub-objects into ConfigEntry items kept in one process-wide set.
 * Each sub-object's "k" is split on commas into values, and its "v" is kept as value. Non-object
 * members and those with an empty or missing "k" are skipped.
 */
package app.config

import androidx.annotation.RestrictTo
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArraySet

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class ConfigEntry(
    val key: String,
    val value: String,
    val values: List<String>,
) {

    object ConfigParser {
        fun parse(json: JSONObject) {

            json.keys().forEach { key ->
                val jsonObject = json.optJSONObject(key) ?: return@forEach
                val valid = jsonObject.optString("k")
                val value = jsonObject.optString("v")

                if (valid.isEmpty()) return@forEach

                entries += ConfigEntry(
                    key = key,
                    value = value,
                    values = valid.split(","),
                )
            }
        }
    }

    companion object {
        /**
         * ConfigEntry does not override equals, so the set never merges entries and each parse
         * call adds new ones.
         */
        val entries = CopyOnWriteArraySet<ConfigEntry>()
    }
}
