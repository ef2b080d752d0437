/*
 * Maps each AdListener2 callback to one Android log call under AppUtils.logTag, prefixed with the
 * oid, choosing the level by outcome: load and show failures as warnings, rewards as info, load
 * start and success as verbose, show and close as debug.
 */
package app.ad.callback

import android.util.Log
import app.ads5.ViewAd
import app.util.AppUtils

/**
 * Shared listener that only logs. Each callback returns silently until AppUtils.enabled is
 * true, and onEvent logs nothing at all.
 */
object LoggingAdListener :
    AdListener2 {
    /**
     * The oid and message share one line, e.g. oid A1 with errorMsg timeout logs "A1 onAdLoadError
     * timeout".
     */
    override fun onAdLoadError(oid: String, errorMsg: String) {
        if (!AppUtils.enabled) return
        Log.w(AppUtils.logTag, "$oid onAdLoadError $errorMsg")
    }

    override fun onRewardEarned(oid: String) {
        if (!AppUtils.enabled) return
        Log.i(AppUtils.logTag, "$oid onRewardEarned")
    }

    override fun onAdLoaded(oid: String) {
        if (!AppUtils.enabled) return
        Log.v(AppUtils.logTag, "$oid onAdLoaded")
    }

    override fun onAdLoadStarted(oid: String) {
        if (!AppUtils.enabled) return
        Log.v(AppUtils.logTag, "$oid onAdLoadStarted")
    }

    /**
     * The error is nullable, so a missing reason is logged as the text null.
     */
    override fun onAdFailedToShow(oid: String, error: String?) {
        if (!AppUtils.enabled) return
        Log.w(AppUtils.logTag, "$oid onAdFailedToShow $error")
    }

    override fun onAdClosed(oid: String) {
        if (!AppUtils.enabled) return
        Log.d(AppUtils.logTag, "$oid onAdClosed")
    }

    override fun onAdShowed(oid: String) {
        if (!AppUtils.enabled) return
        Log.d(AppUtils.logTag, "$oid onAdShowed")
    }

    override fun onEvent(event: ViewAd?) {
    }
}
