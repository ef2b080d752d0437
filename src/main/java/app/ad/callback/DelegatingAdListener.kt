/*
 * Forwards every AdListener2 callback to the wrapped delegate, then removes itself from the owning
 * AdCache once an outcome ends its interest. Load success or load error always detaches it; for a
 * fullscreen owner it stays attached through show and show failure and detaches on close, while a
 * non-fullscreen owner detaches on show or show failure.
 */
package app.ad.callback

import ad.cache.AdCache
import app.ads5.ViewAd

class DelegatingAdListener(
    private val owner: AdCache,
    private val delegate: AdListener2
)  : AdListener2 {

    override fun onAdLoadStarted(oid: String) {
        delegate.onAdLoadStarted(oid)
    }
    override fun onAdLoaded(oid: String) {
        delegate.onAdLoaded(oid)
        owner.removeListener(this)
    }
    override fun onEvent(event: ViewAd?) {
        delegate.onEvent(event)
    }
    override fun onRewardEarned(oid: String) {
        delegate.onRewardEarned(oid)
    }
    override fun onAdShowed(oid: String) {
        delegate.onAdShowed(oid)
        if (!owner.isFullscreen) owner.removeListener(this)
    }
    override fun onAdLoadError(oid: String, errorMsg: String) {
        delegate.onAdLoadError(oid, errorMsg)
        owner.removeListener(this)
    }
    override fun onAdFailedToShow(oid: String, error: String?) {
        delegate.onAdFailedToShow(oid, error)
        if (!owner.isFullscreen) owner.removeListener(this)
    }
    override fun onAdClosed(oid: String) {
        delegate.onAdClosed(oid)
        if (owner.isFullscreen) {
            owner.removeListener(this)
        }
    }
}
