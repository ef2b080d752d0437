package app.callbacks

import app.ad.callback.AdStateListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

/**
 * Used only through c and onUserEarnedReward, which both rely on mImpl.
 */
class RewardCallback(val mImpl: Any?) : a8.e, OnUserEarnedRewardListener {
    override fun c(container: a8.z_2?): Any? = mImpl

    /**
     * Earning a reward is reported as onAdShown, so mImpl must be an AdStateListener.
     */
    override fun onUserEarnedReward(reward: RewardItem) {
        (mImpl as AdStateListener).onAdShown()
    }
}
