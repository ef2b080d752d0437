/*
 * Time-boxed priority wait: shouldWait returns true once delayMillis has passed since the last
 * cancel(), or when no loading ad has equal or higher priority, and then drops the pending
 * timeout; cancel() restarts the clock and reposts the timeout on the main thread.
 */
package ads.strategy

import ad.cache.VoidCallback
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.task.TaskRunnable
import com.kk.adpack.config.AdUnit

class DelayedAdStrategy(private val delayMillis: Long) : AdPriorityStrategy {
    private val handler = Handler(Looper.getMainLooper())
    private val timeoutRunnable = TaskRunnable(this, 18)
    var listener: VoidCallback? = null
    private var lastLoadedTime = 0L

    override fun shouldWait(loadedAdUnit: AdUnit, loadingAdUnits: ArrayList<AdUnit>): Boolean {
        val now = SystemClock.elapsedRealtime()
        // lastLoadedTime starts at 0, so before the first cancel() elapsed is the time since boot.
        val elapsed = now - lastLoadedTime

        // 超时、没有正在加载的广告，或所有正在加载的广告优先级都低于当前广告时，不再等待
        val shouldWait = elapsed >= delayMillis || loadingAdUnits.isEmpty() ||
                    loadingAdUnits.all { it.priority < loadedAdUnit.priority }

        // 不再等待时移除超时回调
        if (shouldWait) handler.removeCallbacks(timeoutRunnable)
        return shouldWait
    }

    override fun cancel() {
        lastLoadedTime = SystemClock.elapsedRealtime()
        handler.removeCallbacks(timeoutRunnable)
        handler.postDelayed(timeoutRunnable, delayMillis)
    }
}
