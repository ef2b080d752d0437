/*
 * Wraps a click listener so that clicks within one second of the last accepted click are dropped,
 * and logged only in debug builds.
 */
package app.ui.base

import android.util.Log
import android.view.View
import config.BuildConfig

fun View.setDebouncedClickListener(listener: (View) -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            // lastClickTime starts at 0, so the first click always passes.
            if (currentTime - lastClickTime > 1000L) {
                lastClickTime = currentTime
                listener(v)
            } else {
                if (BuildConfig.DEBUG) {
                    Log.d("ThemeLog", "fast click: $v")
                }
            }
        }
    })
}
