/*
 * Wraps one value. createComponent returns it unchanged for any container, and an earned reward
 * casts it to AdStateListener and calls onAdShown, ignoring the RewardItem.
 */
package app.callbacks

import app.ad.callback.AdStateListener
import components.ComponentContainer
import components.ComponentFactory
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

/**
 * Used only through createComponent and onUserEarnedReward, which both rely on mImpl.
 */
class RewardCallback(val mImpl: Any?) : ComponentFactory, OnUserEarnedRewardListener {
    override fun createComponent(container: ComponentContainer): Any? = mImpl

    override fun onUserEarnedReward(reward: RewardItem) {
        (mImpl as AdStateListener).onAdShown()
    }
}
