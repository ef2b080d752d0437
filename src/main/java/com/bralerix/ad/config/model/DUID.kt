/*
 * Keeps a device id in preferences: each read reloads it, and an empty stored value is replaced by
 * a fresh 32-character dash-free UUID that the setter saves.
 */
package com.bralerix.ad.config.model

import com.bralerix.utils.app.PreferenceUtils2
import java.util.UUID

object DUID {
    private const val KEY_DEVICE_ID = "duid"
    var deviceId: String = ""
        get() {
            field = PreferenceUtils2.getString(KEY_DEVICE_ID, "")
            if (field.isEmpty()) {
                val id = UUID.randomUUID().toString()
                deviceId = id.replace("-", "")
            }
            return field
        }
        set(value) {
            field = value
            PreferenceUtils2.setString(
                KEY_DEVICE_ID,
                value
            )
        }
}
