/*
 * Because this is a suspend function, cancelling the calling coroutine during the delay stops it
 * before anything opens.
 */
package app.selledor

import app.ContextHolder
import app.galvedex.GalveDexRewardManager
import app.util3.NetworkChecker
import com.bralerix.selledor.AutoWallpaperDetailActivity
import com.bralerix.plugin.track.TrackSpec
import kotlinx.coroutines.delay
import wallpaper.event.WallpaperUnlockReward

/**
 * Waits the reward timeout, then opens the GalveDex page marked as a timeout entry, reusing this
 * page's name.
 */
suspend fun AutoWallpaperDetailActivity.trackRewardTimeout() {
    delay(GalveDexRewardManager.getTimeoutMillis())
    // With no network after the wait, it returns early and leaves isUnlockPending as it was.
    if (!NetworkChecker.isNetworkAvailable(ContextHolder.context)) return
    // Cleared only when the page is actually about to open.
    isUnlockPending = false
    GalveDexRewardManager.openGalveDexPage(
        context = this,
        webLauncher = resultLauncher,
        trackSpec = TrackSpec().apply {
            // A missing intent or extra becomes an empty page name, not null.
            val pageName = intent?.getStringExtra("key_page_name").orEmpty()
            putExtra("page_name", pageName)
            putExtra("enter_type", "reward_video_timeout")
            putExtra("oid", WallpaperUnlockReward.unlockRw.oid)
        },
    )
}
