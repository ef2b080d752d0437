package logging

import android.util.Log

object LogUtils {
    /** Logs [message] followed by [value] under [tag]. */
    @JvmStatic
    fun logInt(value: Int, message: String, tag: String) {
        Log.d(tag, message + value)
    }
}
