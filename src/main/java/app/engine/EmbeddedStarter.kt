package app.engine

import android.app.Activity
import android.view.ViewGroup
import app.ad.callback.AdListener2
import java.lang.ref.WeakReference

/**
 * What an embedded ad scene needs once its preload finishes: the activity (held weakly), the
 * container to show in, the scene id and the caller's listener.
 */
class EmbeddedStarter(
    activity: Activity,
    val container: ViewGroup,
    val oid: String,
    val listener: AdListener2?
) {
    val activityRef = WeakReference(activity)
}
