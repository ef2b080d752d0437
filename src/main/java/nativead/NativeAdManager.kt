package nativead

import android.app.Activity
import android.view.ViewGroup
import wallpaper.event.WallpaperUnlockEvent

/** Shows the native ad of the wallpaper management page ("mine_wp_na"). */
object NativeAdManager {
    @JvmStatic
    fun showAd(container: ViewGroup, activity: Activity) {
        WallpaperUnlockEvent.mineNa.showIn(container, activity)
    }
}
