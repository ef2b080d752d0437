package navigation

import android.content.Context
import android.content.Intent
import app.util.AppUtils

/** Starts the activity through AppUtils.startActivitySafely; a null context starts nothing. */
fun Context?.startActivitySafely(intent: Intent) {
    if (this != null) AppUtils.startActivitySafely(this, intent)
}
