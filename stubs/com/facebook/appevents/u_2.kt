// Stand-in for com.facebook.appevents.u_2, a class no served package holds: the Facebook SDK's store
// of user data for app events, kept in the app's shared preferences.
package com.facebook.appevents

import android.content.Context
import android.content.SharedPreferences
import app.progress.AppContextHolder
import java.util.concurrent.atomic.AtomicBoolean

object u_2 {
    /** The store itself, for callers that hold it. */
    @JvmField
    val a: u_2 = this

    /** The store's log tag. */
    @JvmField
    val b: String = "UserDataStore"

    /** The hashed user data read from the app's text fields, by kind: up to five hashes each, comma-joined. */
    @JvmField
    val f: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()

    /** Whether the store has been opened. */
    @JvmField
    val d = AtomicBoolean(false)

    /** The preferences the user data is kept in, once the store is open. */
    @JvmStatic
    lateinit var c: SharedPreferences

    /** Opens the store once. */
    @Synchronized
    fun a() {
        if (d.get()) return
        c = AppContextHolder.getApplicationContext()
            .getSharedPreferences("com.facebook.appevents.UserDataStore", Context.MODE_PRIVATE)
        d.set(true)
    }
}
