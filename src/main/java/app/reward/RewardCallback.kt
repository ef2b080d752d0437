/*
 * Keeps one target and treats it as a RewardHandler when the user earns a reward, while also
 * acting as a player listener event whose invoke only casts the listener.
 */
package app.reward

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.exoplayer2.analytics.AnalyticsListener
import app.wallpaper.PlayerListenerSet
import rewarded.RewardHandler

class RewardCallback : PlayerListenerSet.Event, OnUserEarnedRewardListener {
    @JvmField
    val target: Any?

    constructor(eventTime: AnalyticsListener.EventTime?, target: Any?, timestamp: Long) {
        // The event time and the timestamp are dropped, and only target is kept.
        this.target = target
    }

    constructor(handler: RewardHandler?) {
        this.target = handler
    }

    override fun invoke(listener: Any?) {
        // the listener has nothing to do for this event
        listener as AnalyticsListener
    }

    override fun onUserEarnedReward(it: RewardItem) {
        (target as RewardHandler).onRewardEarned()
    }
}
