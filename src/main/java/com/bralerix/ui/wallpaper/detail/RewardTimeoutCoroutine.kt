package com.bralerix.ui.wallpaper.detail

import wallpaper.event.WallpaperUnlockReward as RewardAds
import app.ContextHolder
import app.galvedex.GalveDexRewardManager
import com.bralerix.plugin.track.TrackSpec
import kotlinx.coroutines.delay
import app.util3.NetworkChecker

/**
 * reward 超时逻辑处理
 */

suspend fun WallpaperDetailNewActivity.startTimeoutGalvedex() {
    // Cancelling the calling job during this delay skips everything below. When offline after the
    // delay, nothing happens.
    delay(GalveDexRewardManager.getTimeoutMillis())
    if (NetworkChecker.isConnected(ContextHolder.getInstance().getContext())) {
        // Cleared so a late ad load does not also show the reward video over the GalveDex page.
        rewardAdListener.rewarded = false
        val spec = TrackSpec()
        spec.putExtra("page_name", this.source)
        spec.putExtra("enter_type", "reward_video_timeout")
        spec.putExtra("oid", RewardAds.unlockRw.oid)
        GalveDexRewardManager.openGalveDexPage(this, this.videoResultLauncher, spec)
        rewardViewModel.setAppliedState(false)
    }
}
