/*
 * Caches screen metrics process-wide. Width is read once from system resources when the object
 * initializes, and height is measured lazily on the first request.
 */
package app.ui.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.view.WindowManager

object ScreenSize {
    val screenWidth = Resources.getSystem().displayMetrics.widthPixels
    internal var screenDensity: Float = 0f

    private var screenHeight = 0

    fun getScreenHeight(context: Context): Int {
        // Zero means not yet measured, so the lookup runs once unless it yields 0.
        if (screenHeight == 0) {
            val app = context.applicationContext
            val windowManager = app.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // API 30 and above use the current window bounds, while older versions use the default
            // display's real size.
            screenHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                windowManager.currentWindowMetrics.bounds.height()
            } else {
                val display = windowManager.defaultDisplay
                val displayMetrics = Point()
                display.getRealSize(displayMetrics)
                displayMetrics.y
            }
        }
        return screenHeight
    }
}
