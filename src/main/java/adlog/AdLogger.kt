package adlog

import android.util.Log

/**
 * Logs a failed ad load of a placement.
 */
object AdLogger {
    private const val TAG = "AdPack"

    @JvmStatic
    fun logError(oid: String, errorMsg: String) {
        Log.w(TAG, "loadAd($oid) failed: $errorMsg")
    }
}
