package app.diy.button

import android.util.Log

/** Debug log of the button page. */
object LogUtil {
    private const val TAG = "DiyButton"

    fun onSelectItem(itemId: String) {
        Log.d(TAG, "select $itemId")
    }
}
