/*
 * Wraps a click listener so that clicks arriving within an interval of the last accepted click are
 * dropped. The last accepted uptime is kept as a view tag.
 */
package app.ui.util

import android.app.Activity
import android.content.ContextWrapper
import android.os.SystemClock
import android.view.View
import com.ikeyboard.theme.silver.pink.minny.R

class DebouncedClickListener(
    private val view: View,
    private val intervalMillis: Int?,
    private val delegate: View.OnClickListener
) : View.OnClickListener {
    override fun onClick(clickedView: View?) {
        // A null interval falls back to 1000 ms.
        val intervalOrDefault = intervalMillis ?: 1000

        // 上次点击的时间记录在所在 Activity 的 decorView 上，同一窗口内的点击共用这个间隔。
        var context = view.context
        var activity: Activity? = null
        // Unwraps context wrappers until an Activity is found. A chain with no Activity leaves
        // activity null.
        while (context is ContextWrapper) {
            if (context is Activity) {
                activity = context
                break
            }
            context = context.baseContext
        }
        val window = (activity?.window?.decorView
            // 没有找到窗口时，把状态记录在点击的视图上。
            ?: view)
        val lastClickedMillis =
            (window
                .getTag(R.id.single_click_tag_last_single_click_millis) as? Long
                ?: 0L)
        // A missing tag counts as 0, so the first click passes. For example, with 1000 ms, last at
        // 5000 and now at 5600, the click is dropped.
        if (SystemClock.uptimeMillis() - lastClickedMillis >= intervalOrDefault) {
            window.setTag(R.id.single_click_tag_last_single_click_millis, SystemClock.uptimeMillis())
            delegate.onClick(view)
        }
    }
}
