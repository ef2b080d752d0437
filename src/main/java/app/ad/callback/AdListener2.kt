/*
 * Ad lifecycle callbacks keyed by oid, each with an empty default body so implementers override
 * only the stages they need.
 */
package app.ad.callback

import app.ads5.ViewAd

interface AdListener2 {
    fun onAdLoadStarted(oid: String) {}
    fun onAdLoaded(oid: String) {}
    fun onAdLoadError(oid: String, errorMsg: String) {
    }
    fun onEvent(event: ViewAd?) {}
    fun onRewardEarned(oid: String) {}
    fun onAdShowed(oid: String) {}
    fun onAdFailedToShow(oid: String, error: String?) {}
    fun onAdClosed(oid: String) {}
}
