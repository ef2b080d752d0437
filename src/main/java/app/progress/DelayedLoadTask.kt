package app.progress

import android.app.Activity
import ads5.AdLoader2

/**
 * A load posted to the main looper. Kind 3, the one AdSceneImpl posts when it spreads its loads,
 * starts [target]'s load in [activity].
 */
class DelayedLoadTask(
    private val kind: Int,
    private val target: Any,
    private val activity: Activity,
) : Runnable {

    override fun run() {
        when (kind) {
            3 -> (target as AdLoader2).startLoad(activity)
        }
    }
}
