// Stand-in for com.facebook.appevents.c_2, a class no served package holds: the Facebook SDK's store
// of the app's analytics user id, read from the app's preferences once (e tells it was read).
package com.facebook.appevents

import android.content.Context
import app.progress.AppContextHolder

object c_2 {
    @JvmField
    @Volatile
    var e = false

    @JvmField
    @Volatile
    var userId: String? = null

    /** Reads the stored user id, once. */
    @JvmStatic
    @Synchronized
    fun a() {
        if (e) return
        userId = AppContextHolder.getApplicationContext()
            .getSharedPreferences("analytics_user_id", Context.MODE_PRIVATE)
            .getString("user_id", null)
        e = true
    }
}
