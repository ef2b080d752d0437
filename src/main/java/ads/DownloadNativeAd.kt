package ads

import android.app.Activity
import android.view.ViewGroup
import app.analytics.event.KbFeedUnlockEvent

/** The native ad of the theme download page: the "kb_unlock_na" slot that the detail page preloads. */
object DownloadNativeAd {
    @JvmStatic
    fun attach(container: ViewGroup, activity: Activity) {
        KbFeedUnlockEvent.UNLOCK_NA.showIn(container, activity)
    }
}
