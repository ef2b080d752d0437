package viewtracking

import android.app.Activity
import java.lang.ref.WeakReference

/** The screen whose views a tracking pass walks, held weakly so a closed screen can go. */
class ViewTrackerHolder(activity: Activity) {
    @JvmField
    val activityRef: WeakReference<Activity> = WeakReference(activity)
}
