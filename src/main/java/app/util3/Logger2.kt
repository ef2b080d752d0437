package app.util3

import android.util.Log

/** The app's log calls; [log] takes an android.util.Log priority. */
object Logger2 {
    private const val TAG = "Keyboard"

    @JvmStatic
    fun debug(message: String?) {
        Log.d(TAG, message.toString())
    }

    @JvmStatic
    fun error(message: String?) {
        Log.e(TAG, message.toString())
    }

    @JvmStatic
    fun log(priority: Int, tag: String?, message: String?) {
        Log.println(priority, tag ?: TAG, message.toString())
    }

    /** An info line under [tag]. */
    @JvmStatic
    fun log(message: String?, tag: String?) {
        log(Log.INFO, tag, message)
    }
}
