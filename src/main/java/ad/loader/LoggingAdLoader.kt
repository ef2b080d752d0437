/*
 * Wraps an AdLoader2 so that each startLoad call is timed, and logged with the delegate's oid and
 * ad unit when AppUtils.enabled is set.
 */
package ad.loader

import android.app.Activity
import android.os.SystemClock
import android.util.Log
import app.util.AppUtils
import com.kk.adpack.config.AdUnit
import ads5.AdLoader2

class LoggingAdLoader(private val delegate: AdLoader2) : AdLoader2 {
    private val name = delegate.oid
    override fun startLoad(activity: Activity) {
        // The uptime clock is read before and after, so the span lasts only until
        // delegate.startLoad returns.
        val start = SystemClock.uptimeMillis()
        delegate.startLoad(activity)
        if (AppUtils.enabled)
            Log.i(
                AppUtils.logTag,
                "$name $adUnit load elapsed: ${SystemClock.uptimeMillis() - start}"
            )
    }

    override val oid: String = name

    override val adUnit: AdUnit = delegate.adUnit
}
