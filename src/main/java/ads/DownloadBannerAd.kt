package ads

import android.app.Activity
import android.view.ViewGroup
import app.analytics.event.KbFeedUnlockEvent

/** The banner of the theme download page: the "kb_unlock_ba" slot. */
object DownloadBannerAd {
    @JvmStatic
    fun attach(container: ViewGroup, activity: Activity) {
        KbFeedUnlockEvent.UNLOCK_BA.showIn(container, activity)
    }
}
