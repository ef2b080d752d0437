/*
 * Per-ad-unit callbacks for close, show failure, reward and show, each logging the oid and AdUnit
 * under AppUtils.logTag only while AppUtils.enabled is true.
 */
package app.ad.callback

import android.util.Log
import androidx.annotation.CallSuper
import app.util.AppUtils
import com.kk.adpack.config.AdUnit

interface AdUnitListener  {
    /**
     * Marked CallSuper, so overrides must call super to keep this logging; warnings go to Log.w
     * and rewards to Log.i.
     */
    @CallSuper
    fun onAdUnitClosed(oid: String, adUnit: AdUnit) {
        if (!AppUtils.enabled) return
        Log.d(AppUtils.logTag, "$oid onAdUnitClosed $adUnit")
    }
    @CallSuper
    fun onAdUnitFailedToShow(oid: String, adUnit: AdUnit, error: String?) {
        if (!AppUtils.enabled) return
        Log.w(AppUtils.logTag, "$oid onAdUnitFailedToShow $adUnit $error")
    }

    @CallSuper
    fun onAdUnitRewardEarned(oid: String, adUnit: AdUnit) {
        if (!AppUtils.enabled) return
        Log.i(AppUtils.logTag, "$oid onAdUnitRewardEarned $adUnit")
    }

    @CallSuper
    fun onAdUnitShowed(oid: String, adUnit: AdUnit) {
        if (!AppUtils.enabled) return
        Log.d(AppUtils.logTag, "$oid onAdUnitShowed $adUnit")
    }
}
