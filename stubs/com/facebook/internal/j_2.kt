// Stand-in for an obfuscated class of the Facebook SDK (com.facebook.internal.j_2, which no served
// package holds): the SDK's logger, which writes a formatted line to the Android log.
package com.facebook.internal

import android.util.Log
import e2.t_2

class j_2 private constructor() {
    object a_2 {
        @JvmStatic
        fun b(behavior: t_2, tag: String, format: String, vararg args: Any?) {
            Log.d(tag, behavior.name + ": " + String.format(format, *args))
        }
    }
}
