/*
 * Counts keyboard shows per calendar day to decide whether the new-theme red dot is displayed. The
 * first show of a day re-enables the dot with count 1, and later shows that day raise the count
 * until it reaches 4 and the dot turns off. State lives in NewThemePrefs and is written to
 * preferences. An EventBus message 53 carrying the new flag is posted on the main thread whenever
 * the flag changes.
 */
package app.newtheme

import app.event.EventMessage
import app.newtheme.NewThemePrefs.PREF_KEY_NEW_THEME_RED_COUNT
import app.newtheme.NewThemePrefs.PREF_KEY_NEW_THEME_RED_ENABLE
import app.newtheme.NewThemePrefs.PREF_KEY_NEW_THEME_RED_TIME
import com.bralerix.utils.app.PreferenceUtils2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.util.Calendar
import java.util.Date

suspend fun showKeyboardJob() {
    val showTime = System.currentTimeMillis()
    // 0 means not yet read from disk; the stored enabled flag is read with it. A stored 0 gives
    // the epoch date, so that call is treated as a new day.
    if (NewThemePrefs.lastShowTime == 0L) {
        NewThemePrefs.lastShowTime = PreferenceUtils2.getLong(PREF_KEY_NEW_THEME_RED_TIME)
        NewThemePrefs.redEnabled = PreferenceUtils2.getBoolean(PREF_KEY_NEW_THEME_RED_ENABLE, true)
    }
    val cacheTime = NewThemePrefs.lastShowTime

    val nowTime = Date(showTime)
    val cacheTimestamp = Date(cacheTime)

    val nowCal = Calendar.getInstance().apply { time = nowTime }

    val cacheCal = Calendar.getInstance().apply { time = cacheTimestamp }

    val nowDayOfYear = nowCal[Calendar.DAY_OF_YEAR]
    val cachketDayOfYear = cacheCal[Calendar.DAY_OF_YEAR]


    val nowYear = nowCal[Calendar.YEAR]
    val cacheYear = cacheCal[Calendar.YEAR]
    // Days match only when both year and day of year agree, in the default time zone used by
    // Calendar.getInstance().
    if (nowYear != cacheYear || cachketDayOfYear != nowDayOfYear) {
        val oldEnabled = NewThemePrefs.isRedEnabled()
        NewThemePrefs.redEnabled = true
        NewThemePrefs.showCount = 1
        NewThemePrefs.lastShowTime = showTime
        PreferenceUtils2.setLong(PREF_KEY_NEW_THEME_RED_TIME, NewThemePrefs.lastShowTime)
        PreferenceUtils2.setBoolean(PREF_KEY_NEW_THEME_RED_ENABLE, NewThemePrefs.redEnabled == true)
        PreferenceUtils2.setInt(PREF_KEY_NEW_THEME_RED_COUNT, NewThemePrefs.showCount ?: 1)
        // Re-enabling posts only if the dot was off; a day that starts with the dot already on
        // sends nothing.
        if (!oldEnabled) {
            withContext(Dispatchers.Main) {
                // 小红点状态变化事件
                EventBus.getDefault().post(EventMessage(53, true))
            }
        }
    } else {
        val oldEnabled = NewThemePrefs.isRedEnabled()
        if (NewThemePrefs.showCount == null) {
            // The count is read from preferences once, defaulting to 0, and then kept in memory.
            NewThemePrefs.showCount = PreferenceUtils2.getInt(PREF_KEY_NEW_THEME_RED_COUNT, 0)
        }
        if (NewThemePrefs.redEnabled == true) {
            NewThemePrefs.showCount = (NewThemePrefs.showCount ?: 0) + 1
            PreferenceUtils2.setInt(PREF_KEY_NEW_THEME_RED_COUNT, NewThemePrefs.showCount ?: 0)
            // Example: the day's first show sets the count to 1, and the next three shows make it
            // 2, 3 and 4. At 4 the dot turns off, and while it is off, later shows that day leave
            // the count alone.
            if ((NewThemePrefs.showCount ?: 0) >= 4) {
                NewThemePrefs.redEnabled = false
                PreferenceUtils2.setBoolean(PREF_KEY_NEW_THEME_RED_ENABLE, NewThemePrefs.redEnabled == true)
            }
        }
        if (oldEnabled != NewThemePrefs.redEnabled) {
            withContext(Dispatchers.Main) {
                EventBus.getDefault()
                    .post(
                        EventMessage(
                            53,
                            NewThemePrefs.redEnabled!!
                        )
                    )
            }
        }
    }
}
