/*
 * Reads lists of objects from files under the app's saved_objects directory with LoganSquare,
 * hands list saves to an IO worker, and writes or checks single values in preference and MMKV
 * stores. The reading and key calls catch their own failures. Reads fall back to an empty list or
 * false, and failed writes are dropped without reaching the caller.
 */
package com.bralerix.utils.app

import com.bluelinelabs.logansquare.LoganSquare
import com.kika.modulesystem.workman.WorkMan
import com.kika.modulesystem.workman.WorkMode
import com.tencent.mmkv.MMKV
import app.ContextHolder
import java.io.File
import java.io.FileInputStream
import java.util.ArrayList
import java.util.HashMap

/**
 * app相关的存储
 */
object AppStorage {
    /**
     * Returns before any work runs; the list, its type, the constant 4 and the key go to a
     * MultiCallback submitted in IO work mode.
     */
    fun <T> saveListAsync(list: List<T>?, type: Class<T>, key: String) {
        WorkMan.getInstance()
            .obtain(Void::class.java)
            .submit(WorkMode.IO(), androidx.camera.core.processing.concurrent.MultiCallback(list, type, 4, key))
    }

    /**
     * The file is named by key inside the private (mode 0) saved_objects directory. A missing file
     * gives an empty list. A read or parse failure is reported and also gives an empty list, and a
     * failure reaching the directory is swallowed.
     */
    fun <T> loadList(type: Class<T>, key: String): List<T> {
        val list = ArrayList<T>()
        try {
            val file = File(ContextHolder.getInstance().getContext().getDir("saved_objects", 0), key)
            try {
                if (FileUtils.exists(file)) {
                    // use closes the stream even when parsing throws.
                    return FileInputStream(file).use { LoganSquare.parseList(it, type) }
                }
            } catch (e2: Exception) {
                ErrorReporter.report(e2)
            }
        } catch (e: Exception) {
        }
        return list
    }


    @JvmStatic
    fun putAll(map: Map<String, Any?>) {
        if (map.size != 0) {
            for ((key, value) in map) {
                // Matched by runtime type: Int, Boolean, Long and String go through
                // PreferenceUtils2, and Float goes straight to MMKV. Any other value, such as null
                // or a Double, is skipped.
                when {
                    value is Int -> PreferenceUtils2.putInt(key, value)
                    value is Boolean -> PreferenceUtils2.putBoolean(key, value)
                    value is Long -> PreferenceUtils2.putLong(key, value)
                    value is Float -> {
                        try {
                            // A null store or a throwing encode drops only this Float; the loop
                            // goes on with the remaining entries.
                            val mmkv: MMKV? = MmkvHolder.getMmkv()
                            if (mmkv != null) {
                                mmkv.encode(key, value)
                            }
                        } catch (th: Throwable) {
                        }
                    }
                    value is String -> PreferenceUtils2.putString(key, value)
                }
            }
        }
    }




    @JvmStatic
    fun containsKey(key: String): Boolean {
        try {
            // Checks the MMKV store only; a null store or any throwable gives false.
            val mmkv: MMKV? = MmkvHolder.getMmkv()
            if (mmkv != null && mmkv.containsKey(key)) {
                return true
            }
        } catch (th: Throwable) {
        }
        return false
    }

    @JvmStatic
    fun removeKey(key: String?) {
        try {
            // A null store or any throwable leaves the key in place without an error.
            val mmkv: MMKV? = MmkvHolder.getMmkv()
            if (mmkv != null) {
                mmkv.removeValueForKey(key)
            }
        } catch (th: Throwable) {
        }
    }
}
