/*
 * Holds a process-wide SharedPreferences reference, which is null until some caller assigns it.
 */
package app.ui.util

import android.content.SharedPreferences

internal object PreferenceHolder {
    internal var preferences: SharedPreferences? = null
}
