/*
 * Holds the in-memory auto-change user setting and the current wallpaper position, and schedules
 * one exact broadcast alarm to SelleDorReceiver for the next change. loadUserSetting fills the
 * setting, nextWallpaper walks its wallContent list, and notifyUpdate tells registered listeners.
 * startAlarm either reschedules at once or, without force, first checks whether a change is due.
 * That check measures against the last scheduling time kept in pref_auto_wall_current_time, which
 * startAlarm rewrites each time it schedules.
 */
package app.selledor

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.AlarmManagerCompat
import app.ContextHolder
import com.bralerix.selledor.data.SelleDorSetting
import com.bralerix.selledor.data.SelleDorSpecificTimeItem
import com.bralerix.selledor.data.SelleDorUserSetting
import com.bralerix.selledor.receiver.SelleDorReceiver
import com.bralerix.utils.app.PreferenceUtils2
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object AutoChangeSettings {

    /**
     * Stays null until loadUserSetting finds a stored setting; while it is null, nextWallpaper
     * leaves index alone and startAlarm does nothing.
     */
    var setting: SelleDorUserSetting? = null

    @Volatile
    var index = 0

    /**
     * notifyUpdate iterates this list directly, so adding or removing a listener from inside
     * onUpdate would throw ConcurrentModificationException.
     */
    val listeners = ArrayList<UpdateListener>()

    fun interface UpdateListener {
        fun onUpdate()
    }

    fun notifyUpdate() {
        for (listener in listeners) {
            listener.onUpdate()
        }
    }

    fun nextWallpaper() {
        val contentList = setting?.wallContent?.list
        if (contentList != null) {
            // Advances and wraps back to 0 past the end: with three items, index 2 becomes 3 and
            // then 0. An empty list also resets it to 0, and a null list leaves index unchanged.
            index++
            if (index < 0 || index >= contentList.size) {
                index = 0
            }
        }
    }

    fun startAlarm(force: Boolean) {
        // Each call starts a new coroutine on the main thread, so startAlarm returns before any
        // alarm is scheduled.
        MainScope().launch {
            val context = ContextHolder.instance.context ?: return@launch
            setting?.setting?.also { setting ->
                if (setting.intervalName == SelleDorSetting.DEFAULT_TIME_NAME &&
                    setting.specificName == SelleDorSetting.DEFAULT_TIME_NAME
                ) {
                    Log.d("AutoChangeSettings", "startAlarm() intervalName = DEFAULT_TIME_NAME, specificName = DEFAULT_TIME_NAME")
                    return@launch
                }
                // Without force, the alarm is rebuilt only when preTime is 0 or the selected mode
                // says a change is already due; otherwise any existing alarm is left as it is.
                if (!force) {
                    val preTime = PreferenceUtils2.getLong("pref_auto_wall_current_time")
                    var isChange = false
                    if (setting.intervalName != SelleDorSetting.DEFAULT_TIME_NAME) {
                        val selectItem = SelleDorSetting.intervalTimeItems.firstOrNull {
                            it.name == setting.intervalName
                        }
                        // Interval example: time 3600 with preTime at 10:00 and now 10:30 gives 1
                        // 800 000 ms elapsed, below 3 600 000, so no change is due.
                        if (selectItem != null && System.currentTimeMillis() - preTime >= selectItem.time * 1000) {
                            isChange = true
                        }
                    }
                    if (setting.specificName != SelleDorSetting.DEFAULT_TIME_NAME) {
                        val selectItem = SelleDorSetting.specificTimeItems.firstOrNull {
                            it.name == setting.specificName
                        }
                        if (selectItem != null) {
                            // This is the number of seconds from preTime to the next target time
                            // of day; once that much time has passed since preTime, the target has
                            // been reached.
                            val second = secondsUntil(selectItem, preTime)
                            if (System.currentTimeMillis() - preTime >= second * 1000) {
                                isChange = true
                            }
                        }
                    }
                    if (preTime != 0L && !isChange) {
                        Log.d("AutoChangeSettings", "startAlarm() isChange false")
                        return@launch
                    }
                }
                val intent = Intent(context, SelleDorReceiver::class.java).apply {
                    action = "com.bralerix.selledor.action.update"
                }
                val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
                    ?: return@launch
                // The same component, action and request code 0 give the same PendingIntent, so
                // this cancel removes an alarm set by an earlier call before a new one is made.
                alarmManager.cancel(pendingIntent)
                // Interval mode takes precedence: when both names are set, only the interval alarm
                // is scheduled.
                if (setting.intervalName != SelleDorSetting.DEFAULT_TIME_NAME) {
                    val selectItem = SelleDorSetting.intervalTimeItems.firstOrNull {
                        it.name == setting.intervalName
                    }
                    if (selectItem != null) {
                        val currentTimeMillis = System.currentTimeMillis()
                        val triggerTimeMillis = currentTimeMillis + selectItem.time * 1000
                        // Stored before scheduling, so it becomes the baseline for the next
                        // non-forced check; it is written even if scheduling below throws.
                        PreferenceUtils2.putLong("pref_auto_wall_current_time", currentTimeMillis)
                        try {
                            // Sets a one-shot exact alarm that also fires while the device is
                            // idle; platform errors are caught and logged, not rethrown.
                            AlarmManagerCompat.setExactAndAllowWhileIdle(
                                alarmManager,
                                AlarmManager.RTC_WAKEUP,
                                triggerTimeMillis,
                                pendingIntent,
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Log.e("AutoChangeSettings", "startAlarm() intervalName error ${e.message}")
                        }
                        Log.d("AutoChangeSettings", "startAlarm() intervalName = ${selectItem.name}, intervalTime=${selectItem.time}")
                    }
                } else if (setting.specificName != SelleDorSetting.DEFAULT_TIME_NAME) {
                    val selectItem = SelleDorSetting.specificTimeItems.firstOrNull {
                        it.name == setting.specificName
                    }
                    if (selectItem != null) {
                        val currentTimeMillis = System.currentTimeMillis()
                        PreferenceUtils2.putLong("pref_auto_wall_current_time", currentTimeMillis)
                        try {
                            // Counted from now, so it always falls between 1 and 86400 seconds and
                            // the alarm lands on the next occurrence of the chosen time.
                            val diffSeconds = secondsUntil(selectItem, currentTimeMillis)
                            if (diffSeconds > 0) {
                                AlarmManagerCompat.setExactAndAllowWhileIdle(
                                    alarmManager,
                                    AlarmManager.RTC_WAKEUP,
                                    currentTimeMillis + diffSeconds * 1000,
                                    pendingIntent,
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        Log.d("AutoChangeSettings", "startAlarm() specificName = ${selectItem.name}")
                    }
                }
            }
        }
    }

    //每天specific时间相差的秒
    fun secondsUntil(specificItem: SelleDorSpecificTimeItem, startTime: Long): Int {
        // 解析特定时间
        val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
        // Parses specificItem.name as HH:mm in the default zone and keeps only its hour and
        // minute; a name that does not parse throws ParseException. Example: target 08:00 (28800)
        // from 22:30:15 (81015) gives 86400 - 81015 + 28800 = 34185. Equal times give a full day.
        val targetTime = Calendar.getInstance()
        targetTime.time = sdf.parse(specificItem.name)

        val targetHour = targetTime.get(Calendar.HOUR_OF_DAY)
        val targetMinute = targetTime.get(Calendar.MINUTE)

        // 获取现有时间的小时和分钟
        val startCalendar = Calendar.getInstance().also {
            it.timeInMillis = startTime
        }
        val startHour = startCalendar.get(Calendar.HOUR_OF_DAY)
        val startMinute = startCalendar.get(Calendar.MINUTE)
        val startSeconds = startCalendar.get(Calendar.SECOND)

        // 将目标时间和现有时间转换为总秒数
        val targetTotalSeconds = targetHour * 3600 + targetMinute * 60
        val startTotalSeconds = startHour * 3600 + startMinute * 60 + startSeconds

        return if (startTotalSeconds >= targetTotalSeconds) {
            // 目标时间已经过去，计算第二天的目标时间
            24 * 3600 - startTotalSeconds + targetTotalSeconds
        } else {
            // 目标时间尚未到，计算今天的目标时间
            targetTotalSeconds - startTotalSeconds
        }
    }

}
