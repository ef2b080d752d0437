package ad.preload

import ad.theme.MineThemeNativeAd
import android.app.Activity
import app.ad.callback.AdListener2

/**
 * Preloads the native ad of the "mine" pages (MineThemeNativeAd), which the local themes page shows
 * in its ad container, when a local themes or DIY page resumes.
 */
object AdPreloader {
    fun preload(activity: Activity, listener: AdListener2?) = MineThemeNativeAd.preload(activity, listener)
}
