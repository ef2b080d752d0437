package adtrack

import android.util.Log

/** Records ad placements that failed to load, in the log. */
object AdTracker {

    fun reportLoadFailed(oid: String, errorMsg: String) {
        Log.w("AdTracker", "load failed: $oid, $errorMsg")
    }
}
