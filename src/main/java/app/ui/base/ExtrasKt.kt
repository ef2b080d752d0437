/*
 * Reads and writes Intent and Bundle extras. Sources are stored as strings under "key_source" and
 * read back as "0" when absent, or when the Intent itself is null. The Parcelable and Serializable
 * readers use the class-checked getters on Android 13 (TIRAMISU) and later and the untyped ones
 * before. They wrap the lookup in runCatching, so any failure prints its stack trace and yields
 * null, the same as a missing key.
 */
package app.ui.base

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import tracking2.ListEntryType

fun Intent.putSource(source: String) {
    putExtra("key_source", source)
}

fun Bundle.putSource(source: String) {
    putString("key_source", source)
}

fun <T : Parcelable?> Intent.getIntentParcelable(key: String, clazz: Class<T>) = runCatching {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra(key, clazz)
    } else {
        getParcelableExtra<T>(key)
    }
}.getOrElse { error ->
    error.printStackTrace()
    null
}

fun <T : Parcelable?> Bundle.getBundleParcelable(key: String, clazz: Class<T>) = runCatching {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, clazz)
    } else {
        getParcelable<T>(key)
    }
}.getOrElse { error ->
    error.printStackTrace()
    null
}

fun <T : Serializable?> Intent.getIntentSerializable(key: String, clazz: Class<T>) = runCatching {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializableExtra(key, clazz)
    } else {
        // The cast to T is unchecked, so a value of the wrong Serializable type is not caught
        // here.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        getSerializableExtra(key) as T?
    }
}.getOrElse { error ->
    error.printStackTrace()
    null
}

/**
 * On older releases the value is returned without checking it against ListEntryType.
 */
fun Bundle.getHomeListEntryType() = runCatching {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializable("extra_home_list_entry_type", ListEntryType::class.java)
    } else {
        @Suppress("DEPRECATION")
        getSerializable("extra_home_list_entry_type")
    }
}.getOrElse { error ->
    error.printStackTrace()
    null
}

fun Intent?.getIntentSource(): String {
    return this?.getStringExtra("key_source") ?: "0"
}

fun Bundle.getBundleSource(): String = getString("key_source", "0")
